package com.zomato.ui.lib.organisms.snippets.imagetext.v2type19

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.InteractiveBaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import uikit.lib.data.interfaces.ImageProvider
import uikit.lib.data.interfaces.Subtitle2Provider
import uikit.lib.data.interfaces.SubtitleProvider
import uikit.lib.data.interfaces.TitleProvider
import uikit.lib.organisms.snippets.interactions.ClickActionProvider

data class V2ImageTextSnippetDataType19(
    @SerializedName("subtitle1")
    @Expose
    override val subtitleData: TextData?,
    @SerializedName("subtitle2")
    @Expose
    override val subtitle2Data: TextData?,
    @SerializedName("title")
    @Expose
    override val titleData: TextData?,
    @SerializedName("image")
    @Expose
    override val imageData: ImageData?,
    @SerializedName("tag")
    @Expose
    override val tagData: TagData?,
    @SerializedName("click_action")
    @Expose
    override val clickAction: ActionItemData?,
    @SerializedName("bottom_image")
    @Expose
    val bottomImageData: ImageData?,
    var shouldTagInvisible: Boolean = true,
    var titleMinLines: Int = Int.MIN_VALUE,
    var subtitleMinLines: Int = Int.MIN_VALUE,
    var subtitle2MinLines: Int = Int.MIN_VALUE
) : InteractiveBaseSnippetData(),
    ImageProvider, TitleProvider, UniversalRvData, ClickActionProvider, SubtitleProvider, Subtitle2Provider
