package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The stories of a story rail, one collection per story. */
class ZStoriesResponseData(@SerializedName("story_collections") val storyCollections: List<ZStoriesCollectionData>? = null) : Serializable
