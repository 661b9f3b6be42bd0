/*
 * Holds the data for one image-and-text snippet, which Gson builds from JSON by matching each
 * annotated property to the key named in its @SerializedName. The provider interfaces it
 * implements let shared binding code read the image, title, subtitle, multi tag, toggle button,
 * vertical subtitles, span config and background through those interfaces instead of this concrete
 * type. The span layout config and background color have no JSON annotations and are vars, so they
 * can be assigned after the object is built.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.MultiTagData
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.listing.VerticalSubtitleListingData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider as SubtitleProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider as TitleProvider
import com.zomato.ui.lib.data.interfaces.VerticalSubtitlesProvider
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.zomato.ui.lib.data.interfaces.MultiTagDataProvider
import com.zomato.ui.lib.data.interfaces.ToggleButtonProvider
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigProvider
import f.j.b.f.h.a.um

/**
 * The key rating fills the single rating, while rating_snippets fills the list ratingData. The
 * click action, rating, ratingData, top tag, bottom right tag and bottom left image are not
 * overrides, so callers read them only through this class.
 */
data class V2ImageTextSnippetDataType1(
    @Expose @SerializedName("image") override val imageData: ImageData?,
    @Expose @SerializedName("click_action") val actionitemData: ActionItemData?,
    @Expose @SerializedName("right_toggle_button") override val rightToggleButton: ToggleButtonData?,
    @Expose @SerializedName("vertical_subtitles") override val verticalSubtitles: List<VerticalSubtitleListingData>?,
    @Expose @SerializedName("title") override val titleData: TextData?,
    @Expose @SerializedName("subtitle1") override val subtitleData: TextData?,
    @Expose @SerializedName("rating") val rating: RatingData?,
    @Expose @SerializedName("rating_snippets") val ratingData: List<RatingSnippetItemData>?,
    @Expose @SerializedName("multi_tag") override val multiTagData: MultiTagData?,
    @Expose @SerializedName("tag") val topTag: TagData?,
    @Expose @SerializedName("bottom_right_tag") val bottomRightTag: TagData?,
    @Expose @SerializedName("bottom_left_image") val bottomLeftImage: ImageData?,
    override var spanLayoutConfig: SpanLayoutConfig?,
    override var bgColor: ColorData?
) : BaseSnippetData(), UniversalRvData, ImageDataProvider, TitleProvider, SpanLayoutConfigProvider,
    MultiTagDataProvider, CartItemBgData, ToggleButtonProvider, VerticalSubtitlesProvider, SubtitleProvider {
    /**
     * Passes the position to the inherited getItemSpan and returns its result unchanged, so this
     * snippet's span comes from the supertype.
     */
    override fun getItemSpan(position: Int): Int = super.getItemSpan(position)
}
