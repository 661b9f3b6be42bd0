package com.zomato.ui.lib.data.interfaces

import com.zomato.ui.lib.data.MultiTagData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.listing.VerticalSubtitleListingData

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData

// Small interfaces through which renderers read one part of any snippet's data.

interface TitleDataProvider {
    val titleData: TextData?
}

interface SubtitleDataProvider {
    val subtitleData: TextData?
}

interface Subtitle2DataProvider {
    val subtitle2Data: TextData?
}

interface TitleSubtitleDataProvider : TitleDataProvider, SubtitleDataProvider

interface ImageDataProvider {
    val imageData: ImageData?
}

interface IconDataProvider {
    val iconData: IconData?
}

interface TagDataProvider {
    val tagData: TagData?
}

interface ClickActionProvider {
    val clickAction: ActionItemData?
}

/** An item drawn on a background colour of its own, which the list may change (as in a cart). */
interface CartItemBgData {
    var bgColor: ColorData?
}

interface BorderColorHolder {
    val borderColor: ColorData?
}

/** Marks a snippet's data as an item of a snippet list. */
interface SnippetItemData

interface Subtitle3DataProvider {
    val subtitle3Data: TextData?
}

interface Subtitle4DataProvider {
    val subtitle4Data: TextData?
}

/** A title with up to four subtitles. */
interface TitleSubtitlesDataProvider : TitleSubtitleDataProvider, Subtitle2DataProvider, Subtitle3DataProvider, Subtitle4DataProvider

/** An image with a title and subtitle. */
interface ImageTextDataProvider : ImageDataProvider, TitleDataProvider, SubtitleDataProvider

/** A snippet drawn on a background colour of its own. */
interface BgColorProvider {
    var bgColor: ColorData?
}

/** A list item that can be shown as inactive (greyed). */
interface ItemStateData {
    var isInactive: Boolean
}

/** An item of a grid whose bottom spacing the grid sets once. */
interface BottomSpacingProvider {
    var bottomSpacing: Int
    var isBottomPaddingInit: Boolean
}

interface GridItemProvider {
    var isGridItem: Boolean
}

interface Subtitle5DataProvider {
    val subtitle5Data: TextData?
}

interface ToggleButtonProvider {
    val rightToggleButton: ToggleButtonData?
}

interface MultiTagDataProvider {
    val multiTagData: MultiTagData?
}

interface VerticalSubtitlesProvider {
    val verticalSubtitles: List<VerticalSubtitleListingData>?
}
