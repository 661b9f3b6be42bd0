package com.library.zomato.ordering.crystalrevolution.snippets.type1

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A contact row of the order page (the rider, the restaurant): image, title, subtitle and a call button's action. */
data class CrystalSnippetDataType1(
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("left_image") val leftImage: ImageData? = null,
    @SerializedName("right_button") val rightButton: com.zomato.ui.lib.data.button.ButtonData? = null,
    @SerializedName("bottom_button") val bottomButton: com.zomato.ui.lib.data.button.ButtonData? = null
) : UniversalRvData, Serializable {
    /** The rating the row shows (the user's rating of the order, as a tag). */
    var ratingSnippet: com.zomato.ui.lib.snippets.RatingSnippetItemData? = null
}
