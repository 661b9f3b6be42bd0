package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * A paid delivery feature that the cart offers (on time or free, priority delivery): its texts,
 * the charge's bill name and cost, its checkbox ("checkbox" type), popup, and tour switch.
 */
data class OnTimeOrFreeData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("right_label") val rightLabel: TextData? = null,
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("button") val button: ButtonData? = null,
    @SerializedName("is_selected") val checkBoxSelected: Boolean? = null,
    @SerializedName("cost") val cost: String? = null,
    @SerializedName("item_name") val itemName: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("top_tag") val topTag: TagData? = null,
    @SerializedName("bottom_container") val bottomContainer: TextData? = null,
    @SerializedName("apply_popup") val applyPopupObj: PopupObject? = null,
    @SerializedName("should_animate_checkbox") val shouldAnimateCheckbox: Boolean? = null,
    @SerializedName("disable_tour") val shouldDisableTour: Boolean = false
) : Serializable
