/*
 * Turns a fetched listing response into the flat item list for the list view by passing its
 * snippets to SearchResultCurator.curate; data must be a non-null ListingResponse, or the cast
 * throws.
 */
package app.valdalor.interaction

import app.valdalor.model.ListingResponse
import app.snippet.curator.DataCurator
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator

class ListingItemsMapper : DataCurator {
    override fun curate(data: Any?, extraInfo: Any?): List<Any> {
        val listingResponse = data as ListingResponse
        val items = mutableListOf<Any>()

        items.addAll(
            SearchResultCurator.curate(
                listResModel = listingResponse.snippets,
            )
        )

        return items
    }
}
