/*
 * Serializable holder that pairs a parent story id with its optional list of network story items.
 */
package com.library.zomato.ordering.zStories

import com.library.zomato.ordering.zStories.data.ZStoriesNetworkData
import java.io.Serializable

data class ZStoryTypePiggybackData(val parentStoryId: String,
                                   val stories: List<ZStoriesNetworkData>?):Serializable
