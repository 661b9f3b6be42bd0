package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData
import java.io.Serializable

/** One snackbar of an offer's state: its kind ("default", "plural_text", "threshold_savings", ...) and the snackbar snippet. */
class StateData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: SnippetResponseData? = null
) : Serializable
