/*
 * Describes one image-and-text list item: a data class holding its image, three text lines, a
 * button, a click action and colors, plus optional sizing and spacing fields, and exposing them
 * through several holder interfaces so that shared list and background code can read it.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type43

import android.widget.ImageView

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder as SpanLayoutHolder
import com.zomato.ui.lib.data.interfaces.BgColorProvider as BgColorHolder
import com.zomato.ui.lib.data.interfaces.ImageTextDataProvider as ImageTextHolder
import com.zomato.ui.lib.data.interfaces.BorderColorHolder as SnippetBackgroundHolder

data class ImageTextSnippetDataType43(
    @Expose @SerializedName("image") override val imageData: ImageData?,
    @Expose @SerializedName("subtitle1") override val subtitleData: TextData?,
    @Expose @SerializedName("subtitle2") val subtitle2Data: TextData?,
    @Expose @SerializedName("title") override val titleData: TextData?,
    @Expose @SerializedName("button") val button: ButtonData?,
    @Expose @SerializedName("click_action") val clickAction: ActionItemData?,
    @Expose @SerializedName("bg_color") var backgroundColor: ColorData?,
    override var bgColor: ColorData?,
    @Expose @SerializedName("border_color") override val borderColor: ColorData,
    override var spanLayoutConfig: SpanLayoutConfig?,
    override var spacingConfiguration: SpacingConfiguration? = null,
    var backgroundCornerRadius: Float? = null,
    var layoutConfigData: LayoutConfigData? = null,
    var imageLayoutConfigData: LayoutConfigData? = null,
    var containerFullWidth: Boolean? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
    var imageScaleType: ImageView.ScaleType? = ImageView.ScaleType.FIT_CENTER,
    var imageAspectRatio: Float? = null,
) : BaseSnippetData(), ImageTextHolder, BgColorHolder, UniversalRvData, CartItemBgData,
    SpanLayoutHolder, SnippetBackgroundHolder, SpacingConfigurationHolder
