package lib.consumer.app.location.tracking.events

import analytics.events.AnalyticsEventBuilder
import lib.common.utils.perf.TraceHelper
import tracing.perf.PerformanceTracer

/** Closes the location detection traces, with whether a location was found; tracks location search clicks. */
object LocationTracker {
    @JvmStatic
    fun finishTrace(name: String, success: Boolean) {
        TraceHelper.stopTrace(name)
        PerformanceTracer.endTrace(name, success.toString())
    }

    /** A tap on the search result at position, on the search opened from source. */
    @JvmStatic
    fun trackClick(position: Int, source: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "LocationSearchResultClicked"
            var1 = position.toString()
            var2 = source
        }.build().send()
    }
}
