package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.snippets.floatingwidget.FloatingPillView
import com.zomato.ui.lib.snippets.SnippetResponseData

/** The suggestions for what a user is typing in search. */
class AutoSuggestAPIResponse(
    @SerializedName("results") val entities: List<SnippetResponseData>? = null,
    @SerializedName("result_count") val resultCount: Int? = null,
    /** The pill offered over the list after searches that found nothing (should_show_floating_pill). */
    @SerializedName("floating_pill") val floatingPill: FloatingPillView.Data? = null
) {
    /** The query that the suggestions answer (the repository stamps it; not sent by the backend). */
    @Transient
    var query: String? = null
}
