package lib.uikit.data

import com.zomato.ui.lib.uitracking.TrackingData

/** Data that carries the tracking lists its page reports events under. */
interface BasePageData {
    val trackingDataList: List<TrackingData>?
    val cleverTapTrackingDataList: List<TrackingData>?
    val appsFlyerTrackingDataList: List<TrackingData>?

    /** Whether the data's impression was sent; data that keeps the flag overrides it. */
    var isTracked: Boolean
        get() = false
        set(_) {}

    fun disableClickTracking(): Boolean = false

    fun disableImpressionTracking(): Boolean = false
}
