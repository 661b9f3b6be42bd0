package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Where a page's form is posted, and the JSON body whose keys are merged into the form's own. */
data class EditionAPIData(
    @Expose @SerializedName("url") val url: String? = null,
    @Expose @SerializedName("body") val body: String? = null
) : Serializable
