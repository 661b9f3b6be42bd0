package app.order.kit.core.analytics

import com.zomato.ui.lib.organisms.BaseTrackingData
import tracking.analytics.AnalyticsTracker

/** Sends a snippet's impression with its tracking data. */
object ImpressionTracker {
    @JvmStatic
    fun track(trackingData: BaseTrackingData) = AnalyticsTracker.trackImpression(trackingData)
}
