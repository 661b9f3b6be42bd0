package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One story's collection, keyed by the story's id. */
class ZStoriesCollectionData(@SerializedName("id") val id: String? = null) : Serializable
