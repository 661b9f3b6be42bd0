package uikit.tracking

import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData

/** Where the UI kit's views send the tracking of the data they show. */
interface TrackingSink {
    fun track(basePageData: BasePageData?, eventType: String)
    fun trackServed(trackingDataList: List<TrackingData>?)
    fun trackTap(basePageData: BasePageData?, paramsMap: Map<String, Any>?, ctParamsMap: Map<String, Any>?, afParamsMap: Map<String, Any>?)
    fun trackImpression(basePageData: BasePageData?)

    /** Sends the tracking list that a tapped item carries, with extra payload entries. */
    fun send(trackingData: BaseTrackingData?, extras: Map<String, Any>?)

    /** A tap on data that carries its tracking lists. */
    fun sendTrackingEvent(data: BasePageData?) = trackTap(data, null, null, null)

    /** An ad that was shown. */
    fun trackAd(ad: BasePageData?) = trackImpression(ad)
}
