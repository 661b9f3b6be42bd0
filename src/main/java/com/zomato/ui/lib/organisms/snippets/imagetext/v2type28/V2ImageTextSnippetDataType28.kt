package com.zomato.ui.lib.organisms.snippets.imagetext.v2type28

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.InteractiveBaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An image-text row with a tap action (the cart's dessert add-on row). */
class V2ImageTextSnippetDataType28(
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("subtitle") val subtitleData: TextData? = null,
    @SerializedName("image") val imageData: ImageData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null
) : InteractiveBaseSnippetData(), UniversalRvData
