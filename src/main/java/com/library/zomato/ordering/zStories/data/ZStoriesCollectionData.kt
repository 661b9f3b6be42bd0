package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One story's collection, keyed by the story's id: the pages that the story page shows in turn. */
class ZStoriesCollectionData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("stories") val stories: List<ZStoriesNetworkData>? = null
) : Serializable
