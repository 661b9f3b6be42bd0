package app.ui.common.header

import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.video.NetworkVideoData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

/** The menu page's header: the restaurant, its media carousel and the header's texts. */
class HeaderData2(
    val resId: Int,
    val resName: String,
    val photoCount: Int,
    val photoCategory: String,
    val carouselItems: List<CarouselItem>,
    val thumbUrl: String,
    val imageHeight: Int,
    val showCarousel: Boolean,
    val headerType: Int,
    val showBackButton: Boolean,
    val showShareButton: Boolean,
    val selectedIndex: Int,
    val autoScroll: Boolean,
    val ratingText: String,
    val isDark: Boolean,
    val ratingData: Any?,
    val isFakeReview: Boolean,
    val extraData: Any?,
    val title: TextData? = null,
    val subtitle: TextData? = null
) {
    /** The restaurant's opening times, shown under the title. */
    var openTimingString: String? = null
}

/** An item of the header's carousel: a video ("media") or a photo ("clickable_photo"). */
class CarouselItem(val type: String, val videoData: NetworkVideoData? = null, val photoData: ZPhotoDetails? = null)
