/*
 * Gson model for an image-text snippet with an optional title, subtitle, image and top-left tag.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2Type26

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

data class V2ImageTextSnippetType26Data(
    @Expose @SerializedName("title") val title: TextData? = null,
    @Expose @SerializedName("subtitle") val subtitle: TextData? = null,
    @Expose @SerializedName("image") val image: ImageData? = null,
    @Expose @SerializedName("top_left_tag") val topLeftTag: TagData? = null
) : UniversalRvData, Serializable, BaseSnippetData()
