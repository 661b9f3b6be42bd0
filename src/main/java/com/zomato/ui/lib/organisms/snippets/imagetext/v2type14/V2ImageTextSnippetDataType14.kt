/*
 * Models a snippet with a title, subtitle, image, tag, button, a list of icon-with-text subtitles
 * and a gradient, mapped from JSON by Gson. The first four are read through provider interfaces.
 * Alongside the mapped fields it holds mutable layout, tail-button and tracking values that carry
 * no Gson annotations.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type14

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.snippets.ZIconWithTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.TagDataProvider
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.TitleSubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.SnippetItemData

import java.io.Serializable

data class V2ImageTextSnippetDataType14(
    @SerializedName("title") @Expose
    override val titleData: TextData?,
    @SerializedName("subtitle1") @Expose override val subtitleData: TextData?,
    @SerializedName("image") @Expose override val imageData: ImageData?,
    @SerializedName("tag") @Expose override val tagData: TagData? = null,

    @SerializedName("button") @Expose
    val button: ButtonData? = null,

    @SerializedName("subtitles_list") @Expose
    val verticalSubtitle: List<ZIconWithTextData>? = null,

    @SerializedName("gradient") @Expose
    val gradientColorData: GradientColorData? = null,
    var layoutConfig: LayoutConfigData = LayoutConfigData(),
    var subtitleTailButton: ButtonData? = null,

    var customTrackingData: CustomTrackingData? = null
) : BaseSnippetData(), ImageDataProvider, TagDataProvider, Serializable, TitleSubtitleDataProvider, UniversalRvData,
    SnippetItemData {

    /**
     * Groups orderType, resId, voucherCode and index for tracking. It implements Serializable so
     * that Java serialization of the enclosing snippet does not fail on this field; only orderType
     * can be reassigned.
     */
    data class CustomTrackingData(
        var orderType: String? = null,
        val resId: Int? = null,
        val voucherCode: String? = null,
        val index: Int? = null
    ) : Serializable
}
