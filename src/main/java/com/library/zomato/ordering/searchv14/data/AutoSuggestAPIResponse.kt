package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData

/** The suggestions for what a user is typing in search. */
class AutoSuggestAPIResponse(
    @SerializedName("results") val entities: List<SnippetResponseData>? = null,
    @SerializedName("result_count") val resultCount: Int? = null
) {
    /** The query that the suggestions answer (the repository stamps it; not sent by the backend). */
    @Transient
    var query: String? = null
}
