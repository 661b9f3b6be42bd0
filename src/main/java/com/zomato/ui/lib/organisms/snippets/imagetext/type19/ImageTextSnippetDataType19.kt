package com.zomato.ui.lib.organisms.snippets.imagetext.type19

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A gallery card: its image, title and tap action. */
class ImageTextSnippetDataType19(
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("image") val imageData: ImageData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null
) : BaseSnippetData(), UniversalRvData
