package lib.consumer.app.location.tracking.events

import lib.common.utils.perf.TraceHelper
import tracing.perf.PerformanceTracer

/** Closes the location detection traces, with whether a location was found. */
object LocationTracker {
    @JvmStatic
    fun finishTrace(name: String, success: Boolean) {
        TraceHelper.stopTrace(name)
        PerformanceTracer.endTrace(name, success.toString())
    }
}
