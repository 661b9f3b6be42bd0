package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Where a page's form is posted (or a sheet's page is asked), and the JSON body whose keys are merged into the form's own. */
data class EditionAPIData(
    @Expose @SerializedName("url") val url: String? = null,
    @Expose @SerializedName("body") val body: String? = null,
    /** How the URL is asked ("GET" or "POST"), as a sheet opened on it sends it. */
    @Expose @SerializedName("request_type") val requestType: String? = null
) : Serializable
