/*
 * Holds one image-and-text list snippet: Gson fills the properties named "image", "title",
 * "subtitle1", "subtitle2", "click_action", "tag" and "right_toggle_button" in the feed. Span
 * layout, background colour, minimum line counts, the grid flag and bottom spacing have no
 * serialized name and are mutable, so code sets them afterwards. The implemented interfaces let
 * shared list code read each part without depending on this class.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.organisms.snippets.toggle.RightToggleButtonProvider
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.InteractiveBaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.zomato.ui.lib.data.interfaces.TagDataProvider
import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.BottomSpacingProvider
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigProvider
import com.zomato.ui.lib.data.interfaces.GridItemProvider

/**
 * Only constructor properties take part in the generated equals, hashCode, copy and toString, so
 * the toggle button and the two spacing fields declared in the body are left out. Both minimum
 * line counts default to Int.MIN_VALUE when no value is passed.
 */
data class ImageTextSnippetDataType3(
    @SerializedName("image") @Expose override val imageData: ImageData?,
    @SerializedName("title") @Expose override val titleData: TextData?,
    @SerializedName("subtitle1") @Expose override val subtitleData: TextData?,
    @SerializedName("subtitle2") @Expose val optionalTextData: TextData?,
    @SerializedName("click_action") @Expose override val clickAction: ActionItemData?,
    @SerializedName("tag") @Expose override val tagData: TagData?,
    override var spanLayoutConfig: SpanLayoutConfig?,
    override var bgColor: ColorData?,
    var subtitleMinLines: Int = Int.MIN_VALUE,
    var titleMinLines: Int = Int.MIN_VALUE,
    override var isGridItem: Boolean = false
) : InteractiveBaseSnippetData(), UniversalRvData, SpanLayoutConfigProvider, BottomSpacingProvider, ImageDataProvider, CartItemBgData, TitleDataProvider, GridItemProvider, SubtitleDataProvider, ClickActionProvider, TagDataProvider, RightToggleButtonProvider {
    /** The snippet's bookmark button, where the feed gives one. */
    @SerializedName("right_toggle_button") override val rightToggleButton: ToggleButtonData? = null

    /**
     * Starts at 0 and can be changed after the item is built, without changing equality with other
     * items.
     */
    override var bottomSpacing: Int = 0
    /**
     * Starts false and is set apart from bottomSpacing, so neither value follows from the other.
     */
    override var isBottomPaddingInit: Boolean = false
}
