package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.zStories.IZStoryPageTypeData
import java.io.Serializable

/**
 * One page of a story as the stories endpoint sends it: its id and its page data, under the key of
 * its page type (`story_type_1`: an image with a title, `story_type_2`: a text on a colour).
 */
class ZStoriesNetworkData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("story_type_1") val type1Data: ZStoryType1Data? = null,
    @SerializedName("story_type_2") val type2Data: ZStoryType2Data? = null
) : Serializable {
    val storyPageData: IZStoryPageTypeData?
        get() = type1Data ?: type2Data
}
