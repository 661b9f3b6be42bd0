package com.zomato.ui.lib.organisms.snippets.rescards

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A restaurant card's data as ZResCardBaseHelper binds it; a card type adds the optional parts
 * through the interfaces beside this class.
 */
open class ZResCardBaseData(
    @SerializedName("info_title") var infoTitle: TextData? = null,
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle") var subtitle: TextData? = null,
    @SerializedName("image") var imageData: ImageData? = null,
    @SerializedName("right_bottom_feature_image") var rightBottomFeatureImage: ImageData? = null,
    @SerializedName("rating_snippets") var ratingSnippetItemData: List<RatingSnippetItemData>? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("border_color") var borderColor: ColorData? = null,
    @SerializedName("is_ad") var isAd: Boolean? = null,
    @SerializedName("is_inactive") var isInActive: Boolean? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null,
    @SerializedName("right_toggle_button") var rightToggleButton: ToggleButtonData? = null
) : BaseSnippetData(), UniversalRvData
