package app.order.kit.core.perf

import tracing.perf.PerformanceTracer

/** Marks a stage of a traced screen (ends the trace with the stage's keys). */
object PerformanceTracker {
    @JvmStatic
    fun logStage(traceType: String, vararg keys: String) = PerformanceTracer.endTrace(traceType, *keys)
}
