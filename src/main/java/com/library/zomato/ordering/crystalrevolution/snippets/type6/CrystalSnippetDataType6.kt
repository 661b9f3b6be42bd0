package com.library.zomato.ordering.crystalrevolution.snippets.type6

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * The order page's top tracker: the status title and subtitle, a tag on the right and an image on
 * the left; a tap runs its click action. Live updates build a new one from the changed texts.
 */
data class CrystalSnippetDataType6(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("left_image") val leftImage: ImageData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("right_tag") val rightTag: TagData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
) : Serializable, com.zomato.ui.lib.utils.rv.data.UniversalRvData
