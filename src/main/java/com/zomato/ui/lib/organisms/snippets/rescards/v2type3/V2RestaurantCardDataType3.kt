package com.zomato.ui.lib.organisms.snippets.rescards.v2type3

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.organisms.snippets.rescards.BottomTagsData
import com.zomato.ui.lib.organisms.snippets.rescards.TopTagsData
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData

/** The v2 restaurant card of type 3: the base card with rows of top and bottom tags. */
class V2RestaurantCardDataType3(
    @SerializedName("top_tags") override val topTags: List<TagData>? = null,
    @SerializedName("bottom_tags") override val bottomTags: List<TagData>? = null
) : ZResCardBaseData(), TopTagsData, BottomTagsData
