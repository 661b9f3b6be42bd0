package lib.uikit.data

import com.zomato.ui.lib.uitracking.TrackingData

/** Data that carries the tracking lists its page reports events under. */
interface BasePageData {
    val trackingDataList: List<TrackingData>?
    val cleverTapTrackingDataList: List<TrackingData>?
    val appsFlyerTrackingDataList: List<TrackingData>?
}
