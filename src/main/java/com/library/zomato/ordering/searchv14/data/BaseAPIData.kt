package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A request that the backend configures: the path to call and the post params to send with it. */
class BaseAPIData(
    @SerializedName("url")
    @Expose
    val url: String? = null,
    @SerializedName("post_params")
    @Expose
    val params: String? = null
)
