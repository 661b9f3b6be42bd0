package com.zomato.ui.lib.organisms.snippets.imagetext.type8

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An image card with title, subtitle, optional text, a left tag over the image and a rating row. */
class ImageTextSnippetDataType8(
    @SerializedName("image") var imageData: ImageData? = null,
    @SerializedName("title") var titleData: TextData? = null,
    @SerializedName("subtitle") var subtitleData: TextData? = null,
    @SerializedName("optional_text") var optionalTextData: TextData? = null,
    @SerializedName("left_tag") var leftTagData: TextData? = null,
    @SerializedName("rating") var ratingData: RatingData? = null,
    @SerializedName("rating_bottom") var ratingBottomData: RatingSnippetItemData? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null,
    @SerializedName("layout_config") var layoutConfigData: LayoutConfigData? = null
) : BaseSnippetData(), UniversalRvData
