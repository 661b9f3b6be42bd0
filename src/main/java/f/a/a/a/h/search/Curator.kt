/*
 * Contract for turning a search response, an optional applied filter and a pagination flag into
 * recycler view items.
 */
package f.a.a.a.h.search

import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface Curator {
    fun curate(searchAPIResponse: SearchAPIResponse, appliedFilter: SearchData.FilterInfo?, shouldPaginate: Boolean): List<UniversalRvData>
}
