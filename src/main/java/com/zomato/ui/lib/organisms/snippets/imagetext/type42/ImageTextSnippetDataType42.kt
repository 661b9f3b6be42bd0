/*
 * Holds the parsed data for an image-and-text snippet, with an image, title, subtitle, click
 * action, colours and a border colour, and exposes these through several shared interfaces so
 * generic list and rendering code can read them.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type42

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import ui.kit.base.lib.atom.data.interfaces.VisibleCardsHolder
import com.zomato.ui.lib.data.interfaces.BgColorProvider
import com.zomato.ui.lib.data.interfaces.BorderColorHolder
import com.zomato.ui.lib.data.interfaces.ImageTextDataProvider

data class ImageTextSnippetDataType42(
    @Expose @SerializedName("image") override val imageData: ImageData?,
    @Expose @SerializedName("subtitle1") override val subtitleData: TextData?,
    @Expose @SerializedName("title") override val titleData: TextData?,
    @Expose @SerializedName("click_action") val clickAction: ActionItemData?,
    @Expose @SerializedName("bg_color") var backgroundColor: ColorData?,
    @Expose @SerializedName("gradient") var gradientColor: GradientColorData?,
    override var bgColor: ColorData?,
    @Expose @SerializedName("border_color") override val borderColor: ColorData,
    var subtitleMinLines: Int = 1,
    override var visibleCards: Float?
) : BaseSnippetData(), ImageTextDataProvider,
    BgColorProvider,
    UniversalRvData,
    VisibleCardsHolder,
    CartItemBgData,
    BorderColorHolder
