package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData

/** The suggestions for what a user is typing in search. */
class AutoSuggestAPIResponse(@SerializedName("results") val results: List<SnippetResponseData>? = null)
