package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The parts of a search results page beside its snippets. */
class SearchData {
    class FilterInfo(@SerializedName("filter_dialog") val filterDialogObject: FilterDialogObject? = null) : Serializable

    /** The filter sheet: its containers of filters. */
    class FilterDialogObject(
        @SerializedName("containers") val filterContainerList: List<com.library.zomato.ordering.searchv14.filterv14.data.FilterObject.FilterContainer>? = null
    ) : Serializable

    /** A search bar shown on a page (the dine-out menu's header carries one). */
    class SearchItem : Serializable

    class BillBoardInfo : Serializable

    class LocationInfo : Serializable

    /** The filters applied on the page that opened the search. */
    class StrippedFilterInfo : Serializable
}
