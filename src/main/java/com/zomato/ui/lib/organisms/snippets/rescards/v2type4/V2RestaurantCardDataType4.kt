package com.zomato.ui.lib.organisms.snippets.rescards.v2type4

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ZTrailingBlockData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A type-4 restaurant card: title, two subtitles, a bottom row of images with a tail button, and trailing blocks. */
data class V2RestaurantCardDataType4(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle1") var subtitle1: TextData? = null,
    @SerializedName("subtitle2") var subtitle2: TextData? = null,
    @SerializedName("bottom_container") var bottomContainer: V2RestaurantCardType4BottomContainer? = null,
    @SerializedName("trailing_blocks") var trailingBlocks: List<ZTrailingBlockData>? = null
) : UniversalRvData, Serializable

/** The card's bottom row: images, a tail button, and the action of a tap on either. */
data class V2RestaurantCardType4BottomContainer(
    @SerializedName("items") var items: List<ImageData?>? = null,
    @SerializedName("tail_button") var tailButton: ButtonData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null
) : Serializable
