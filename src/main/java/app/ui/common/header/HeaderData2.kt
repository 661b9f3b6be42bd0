package app.ui.common.header

import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.video.NetworkVideoData
import com.zomato.zdatakit.restaurantModals.FakeReviewsHeaderBanner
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

    /** The photo carousel's settings: its label and count line, see-all, thumbnails first, clicks. */
    @JvmField var label: String? = ""
    @JvmField var headerData: PhotoHeaderData? = null
    @JvmField var multiMedia = true
    @JvmField var useThumbnails = false
    @JvmField var prioritizeLoad = true
    @JvmField var hideSeeAll = false
    @JvmField var imageUrl: String? = ""
    @JvmField var banner: FakeReviewsHeaderBanner? = null
    @JvmField var clicksDisabled = false
}

/** The carousel header's label and photo count. */
class PhotoHeaderData(@JvmField val label: String?, @JvmField val count: Int)

/** An item of the header's carousel: a video ("media") or a photo ("clickable_photo"). */
class CarouselItem(@JvmField val type: String, @JvmField val videoData: NetworkVideoData? = null, @JvmField val photoData: ZPhotoDetails? = null) {
    /** Set once its impression is sent. */
    @JvmField var viewed = false
}
