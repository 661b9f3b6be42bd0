/*
 * Implements Curator by passing the response's results, the filter and the pagination flag to
 * SnippetCurator.
 */
package f.a.a.a.h.search

import app.snippet.curator.SnippetCurator
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class SearchCurator : Curator {

    override fun curate(searchAPIResponse: SearchAPIResponse, appliedFilter: SearchData.FilterInfo?, shouldPaginate: Boolean): List<UniversalRvData> =
        arrayListOf<UniversalRvData>().also {
            // addAll copies the returned items, so the caller always gets a fresh mutable
            // ArrayList.
            it.addAll(SnippetCurator.curateSnippets(searchAPIResponse.results, appliedFilter, shouldPaginate))
        }
}
