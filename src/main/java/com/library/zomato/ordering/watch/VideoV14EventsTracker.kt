package com.library.zomato.ordering.watch

import app.ordering.share.TrackingDispatcher
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.uitracking.TrackingData

/** Sends the tracking lists that video and image cards carry, for their impressions and taps. */
object VideoV14EventsTracker {
    fun trackImpressionEvent(list: List<TrackingData>?) = TrackingDispatcher.dispatchTrackingData(BaseTrackingData.fromTrackingList(list), "impression")

    fun trackClickEvent(list: List<TrackingData>?) = TrackingDispatcher.dispatchTrackingData(BaseTrackingData.fromTrackingList(list), "tap")

    fun trackCleverTapClickEvent(list: List<TrackingData>?) =
        TrackingDispatcher.dispatchTrackingData(object : BaseTrackingData() { override val cleverTapTrackingDataList = list }, "tap")

    /** A tap on a video showcase, with how far (ms) the video had played. */
    fun trackVideoShowcaseClickEvent(list: List<TrackingData>?, time: Long) =
        TrackingDispatcher.dispatchTrackingData(BaseTrackingData.fromTrackingList(list), "tap", mapOf("time" to time))
}
