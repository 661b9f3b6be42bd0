package com.library.zomato.ordering.zStories

import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData
import java.io.Serializable

/** The stories the story page shows, and the index of the one it opens first. */
data class ZStoriesPiggybackWrapper(
    val storiesData: List<ZStoryPiggybackData>,
    val currentIndex: Int
) : Serializable
