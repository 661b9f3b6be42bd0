/*
 * Holds the data for one image-and-text snippet that arrives as JSON, with each @SerializedName
 * key mapped onto a nullable property, so an absent key leaves that part of the snippet null. The
 * provider interfaces it implements expose the image, tag, icon, title and subtitle fields under
 * shared names, so code written against those interfaces can read them without knowing this class.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.stepper.StepperData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.organisms.snippets.pancake.PancakeViewData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import ui.kit.base.lib.snippets.helper.SpanLayoutConfigProvider
import com.zomato.ui.lib.data.interfaces.IconDataProvider
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.TagDataProvider
import com.zomato.ui.lib.data.interfaces.Subtitle5DataProvider
import com.zomato.ui.lib.data.interfaces.TitleSubtitlesDataProvider

data class V2ImageTextSnippetDataType22(
    @SerializedName("icon")
    @Expose
    override val iconData: IconData?,
    @SerializedName("tag")
    @Expose
    override val tagData: TagData?,
    @SerializedName("image")
    @Expose
    override val imageData: ImageData? = null,
    @SerializedName("title")
    @Expose
    override val titleData: TextData? = null,
    @SerializedName("subtitle")
    @Expose
    override val subtitleData: TextData? = null,
    @SerializedName("subtitle2")
    @Expose
    override val subtitle2Data: TextData? = null,
    @SerializedName("subtitle3")
    @Expose
    override val subtitle3Data: TextData? = null,
    @SerializedName("subtitle4")
    @Expose
    override val subtitle4Data: TextData? = null,
    @SerializedName("subtitle5")
    @Expose
    override val subtitle5Data: TextData? = null,
    @SerializedName("rating_snippet")
    @Expose
    val ratingData: RatingSnippetItemData? = null,
    @SerializedName("stepper")
    @Expose
    val stepperData: StepperData? = null,
    @SerializedName("pancake")
    @Expose
    val pancakeData: PancakeViewData? = null,
    @SerializedName("click_action")
    @Expose
    val clickAction: ActionItemData? = null,
    override var spanLayoutConfig: SpanLayoutConfig? = null
) : BaseSnippetData(), UniversalRvData, SpanLayoutConfigProvider, ImageDataProvider, TagDataProvider, IconDataProvider, TitleSubtitlesDataProvider, Subtitle5DataProvider {
    /**
     * Adds no logic of its own, so the span for any position is whatever the inherited getItemSpan
     * returns.
     */
    override fun getItemSpan(position: Int): Int = super.getItemSpan(position)
}
