/*
 * Holds the parsed fields of one image-text card for ZImageTextSnippetType33 to bind in setData.
 * Gson fills the annotated fields from JSON keys such as "subtitle1" and "should_show_cross".
 * isClosedByUser and spanLayoutConfig carry no @SerializedName or @Expose and are set in code. The
 * interfaces it implements let the recycler and snippet helpers read the shared title, image,
 * action, colour and span fields.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type33

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import app.ui.kit.common.data.snippets.interfaces.ClosableItemData
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import app.ui.kit.common.layout.span.SnippetDataHolder
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder as SpanLayoutHolder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.InteractiveBaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * bgColor, isClosedByUser and spanLayoutConfig are var, so they can change after parsing.
 * shouldShowCross is an Int rather than a Boolean, and the view shows its cross only when it
 * equals 1.
 */
data class ImageTextSnippetDataType33(
    @SerializedName("title")
    @Expose
    override val titleData: TextData?,
    @SerializedName("image")
    @Expose
    override val imageData: ImageData?,
    @SerializedName("left_image")
    @Expose
    val leftImageData: ImageData?,
    @SerializedName("click_action")
    @Expose
    override val clickAction: ActionItemData?,
    @SerializedName("bg_color")
    @Expose
    override var bgColor: ColorData?,
    @SerializedName("subtitle1")
    @Expose
    override val subtitleData: TextData?,
    @SerializedName("subtitle2")
    @Expose
    val subtitle2Data: TextData?,
    @SerializedName("tag")
    @Expose
    val tag: TagData?,
    @SerializedName("id")
    @Expose
    val id: String?,
    @SerializedName("should_show_cross")
    @Expose
    val shouldShowCross: Int?,
    var isClosedByUser: Boolean = false,
    override var spanLayoutConfig: SpanLayoutConfig?,
) : InteractiveBaseSnippetData(), UniversalRvData, SnippetDataHolder, CartItemBgData, SubtitleDataProvider, ClosableItemData, SpanLayoutHolder {
    /**
     * The span is the item's configured span (SpanLayoutConfigProvider's rule).
     */
    override fun getItemSpan(spanCount: Int): Int {
        // Passes spanCount unchanged to InteractiveBaseSnippetData's getItemSpan and returns its
        // result as is.
        return super.getItemSpan(spanCount)
    }
}
