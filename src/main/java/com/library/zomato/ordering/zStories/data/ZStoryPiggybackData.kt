package com.library.zomato.ordering.zStories.data

import java.io.Serializable

/**
 * One story handed to the story page: its place, its id, the post body its collection is fetched
 * with, its collection once known, and any further data its page is handed.
 */
data class ZStoryPiggybackData(
    var position: Int = 0,
    var storyId: String? = null,
    var postBody: String? = null,
    var lockDownStoryData: ZStoriesCollectionData? = null,
    var extraData: Serializable? = null
) : Serializable
