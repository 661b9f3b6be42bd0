package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName

/** The stories endpoint's answer: its status ("success"), message and the stories. */
class ZStoriesAPIData(
    @SerializedName("status") val staus: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("response") val storyDetailsResponse: ZStoriesResponseData? = null,
)
