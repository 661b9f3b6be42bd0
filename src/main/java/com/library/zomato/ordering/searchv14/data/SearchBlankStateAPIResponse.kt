/*
 * Maps a blank-state search reply: an optional filter info card and result snippets, both null
 * when their keys are missing.
 */
package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData

class SearchBlankStateAPIResponse(
    @SerializedName("filter_info_card")
    @Expose
    val filterInfo: SearchData.FilterInfo?,
    @SerializedName("results")
    @Expose
    val results: List<SnippetResponseData>?
)
