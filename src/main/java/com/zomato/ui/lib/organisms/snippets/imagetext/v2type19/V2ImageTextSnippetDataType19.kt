/*
 * Holds the content of one image-and-text snippet as read by Gson, mapping each JSON key onto a
 * property that may have a different name, so "subtitle1" fills subtitleData. The provider
 * interfaces let shared code fetch the title, subtitles, image, tag and click action by type, and
 * UniversalRvData makes the object a recycler-view item.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type19

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.InteractiveBaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.interfaces.ImageDataProvider as ImageProvider
import com.zomato.ui.lib.data.interfaces.Subtitle2DataProvider as Subtitle2Provider
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider as SubtitleProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider as TitleProvider
import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.data.interfaces.TagDataProvider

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
    ImageProvider, TitleProvider, UniversalRvData, ClickActionProvider, SubtitleProvider, Subtitle2Provider, TagDataProvider
