package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A story snippet's click action: the body (the story collection's id) to ask the story details with. */
class OpenStoryClickActionData(
    @SerializedName("post_body") val postBody: String? = null
) : Serializable
