package com.zomato.ui.lib.organisms.snippets.imagetext.type38

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A dish card of a rail (the menu's hero rail): its picture, title, prices (subtitle the struck
 * price, subtitle2 the price paid, subtitle3 the discount), description (subtitle4), customisation
 * note (subtitle5), ratings, colours and tags; additionalParams is the row it was built from.
 */
class ImageTextSnippetDataType38(
    val imageData: ImageData? = null,
    val titleData: TextData? = null,
    val subtitleData: TextData? = null,
    val subtitle2Data: TextData? = null,
    val subtitle3Data: TextData? = null,
    val subtitle4Data: TextData? = null,
    val subtitle5Data: TextData? = null,
    val subtitle6Data: TextData? = null,
    val tagData: TagData? = null,
    val clickAction: ActionItemData? = null,
    val ratingData: RatingSnippetItemData? = null,
    val secondaryRatingData: RatingSnippetItemData? = null,
    val topTagData: TagData? = null,
    val previousRatingdata: RatingSnippetItemData? = null,
    val isInActive: Boolean? = null,
    val bgColor: ColorData? = null,
    val borderColor: ColorData? = null,
    val additionalParams: Any? = null,
    val tags: List<TagData>? = null,
    val shouldExpandDescription: Boolean = false
) : BaseSnippetData(), UniversalRvData
