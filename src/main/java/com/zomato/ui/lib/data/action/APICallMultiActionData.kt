package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An action that calls the server and then runs the reply's success or failure actions; clazz is the
 * class the reply is read into.
 */
data class APICallMultiActionData(
    @SerializedName("url") var url: String? = null,
    @SerializedName("post_body") var postBody: String? = null,
    @Transient var clazz: Class<out APICallMultiActionResponse> = APICallMultiActionResponse::class.java
) : Serializable
