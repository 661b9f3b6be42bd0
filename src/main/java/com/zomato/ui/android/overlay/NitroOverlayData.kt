package com.zomato.ui.android.overlay

import app.ui.listeners.BottomSheetClickListenerInterface
import app.ui.nocontent.NoContentViewData

/**
 * What a screen's overlay shows: overlayType 0 nothing (content shows), 1 a no-content view (ncvType
 * 1 a server failure, 0 no network), 2 a progress bar of progressBarType.
 */
open class NitroOverlayData : com.zomato.ui.lib.utils.rv.data.UniversalRvData {
    var overlayType: Int = 0
    var sizeType: Int = 0
    var progressBarType: Int = 0
    var ncvType: Int = 0
    /** The placeholder layout shown while loading, and the string array of its changing phrases. */
    var shimmerLayoutID: Int = 0
    var shimmerChildTextViewArray: Int = 0
    /** The placeholder on a dark page, and the overlay's own background colour (0: the page's). */
    var isShimmerDark: Boolean = false
    var backgroundColor: Int = 0
    /** The no-content view's retry, and what it shows. */
    var ncvRefreshClickListener: BottomSheetClickListenerInterface? = null
    var noContentViewData: NoContentViewData = NoContentViewData()
}
