package com.zomato.ui.lib.organisms.snippets.imagetext.type22

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An image card (a video's, with a play button when show_play_button is 1) with texts, a logo and a right button. */
class ImageTextSnippetDataType22(
    @SerializedName("image") var imageData: ImageData? = null,
    @SerializedName("show_play_button") var showPlayButton: Int? = null,
    @SerializedName("info") var infoData: TextData? = null,
    @SerializedName("title") var titleData: TextData? = null,
    @SerializedName("subtitle") var subtitleData: TextData? = null,
    @SerializedName("subtitle2") var subtitle2Data: TextData? = null,
    @SerializedName("subtitle3") var subtitle3Data: TextData? = null,
    @SerializedName("logo") var logoData: ImageData? = null,
    @SerializedName("button") var button: ButtonData? = null,
    @SerializedName("click_action") var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : BaseSnippetData(), UniversalRvData {
    /** Set once the first bind has reported the impression. */
    @Transient override var isTracked: Boolean = false
}
