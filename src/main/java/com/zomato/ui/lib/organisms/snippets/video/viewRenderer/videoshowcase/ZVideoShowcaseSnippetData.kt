package com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase

import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.uikit.data.BasePageData

/**
 * A video showcase card as the list shows it: the video (media), top tag, logo (image), left image,
 * title, subtitles, ratings, the card's tap action and its tracking.
 */
class ZVideoShowcaseSnippetData(
    var id: String? = null,
    var media: BaseVideoData? = null,
    var title: ZTextData? = null,
    var subtitle1: ZTextData? = null,
    var subtitle: TextData? = null,
    var leftImage: ImageData? = null,
    var image: ZImageData? = null,
    var topTag: TagData? = null,
    var ratingSnippetItemData: List<RatingSnippetItemData>? = null,
    var clickAction: ActionItemData? = null,
    override val trackingDataList: List<TrackingData>? = null,
    override val cleverTapTrackingDataList: List<TrackingData>? = null,
    override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : UniversalRvData, BasePageData
