package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The parts of a search results page beside its snippets. */
class SearchData {
    class FilterInfo(@SerializedName("filter_dialog") val filterDialogObject: FilterDialogObject? = null) : Serializable

    class FilterDialogObject : Serializable

    class BillBoardInfo : Serializable

    class LocationInfo : Serializable
}
