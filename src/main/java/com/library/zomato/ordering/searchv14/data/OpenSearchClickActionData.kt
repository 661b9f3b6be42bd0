/*
 * Carries what a click needs to open search: a header, the search endpoints, blank-state snippets,
 * a placeholder text and extra tracking text, each mapped by Gson from its annotated JSON key.
 */
package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetResponseData
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also generates a no-arg constructor.
 */
data class OpenSearchClickActionData(
        @SerializedName("header_data")
        @Expose
        val headerData: AutoSuggestionStateProviderData? = null,
        @SerializedName("search_apis")
        @Expose
        val searchApis : List<APIData>? = null,
        @SerializedName("blank_state_items")
        @Expose
        val defaultItems: List<SnippetResponseData>? = null,
        @SerializedName("placeholder")
        @Expose
        var placeHolder: TextData? = null,
        @SerializedName("additional_tracking_params")
        @Expose
        var additionalTrackingParams: String? = null
) : Serializable
