package com.library.zomato.ordering.tracking

import tracking.analytics.AnalyticsTracker
import uikit.tracking.TrackingSink

/** The tracker that the ordering screens send their tracking lists to. */
object TrackerProvider {
    val tracker: TrackingSink get() = AnalyticsTracker
}
