package com.zomato.ui.lib.data.ztiptagview

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * One tip pill: its amount text, icon, the tag below it, whether it shows enlarged, the tip amount
 * and its index in the row of pills (set by the row, -1 for none).
 */
data class ZTipPillViewData(
    @SerializedName("is_enlarged") var isEnlarged: Boolean? = null,
    @SerializedName("image") var imageData: ImageData? = null,
    @SerializedName("bottom_container") var bottomContainer: ZTipPillBottomContainerData? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("amount") var amount: Double? = null,
    @SerializedName("is_selected") var isSelected: Boolean? = null,
    var viewindex: Int = -1
) : Serializable

/** The tag under a tip pill: its title and background colour. */
data class ZTipPillBottomContainerData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null
) : Serializable
