/*
 * Holds a Gson-parsed order detail page response: status, message, a postback string, a navigation
 * header, the snippet list read from "items" and a bottom button, and it implements Serializable.
 */
package com.zomato.library.nutrition.pages.summary.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.home.quickLinks.data.NavigationHeaderData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.snippets.SnippetResponseData
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin emits a no-argument constructor and absent JSON keys
 * stay null.
 */
data class GenericOrderDetailResponse(
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("message")
    val message: String? = null,
    @Expose
    @SerializedName("postback_params")
    val postbackParams: String? = null,
    @Expose
    @SerializedName("header")
    val headerData: NavigationHeaderData? = null,
    @Expose
    @SerializedName("items")
    val results: List<SnippetResponseData>? = null,
    @SerializedName("bottom_button")
    @Expose
    val bottomButton: ButtonData? = null
) : Serializable
