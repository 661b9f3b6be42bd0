package app.ui.commons.perf

import tracing.perf.PerformanceTracer

/** Ends the app's start traces (cold, warm) with the page the start ended on. */
object AppStartTracer {
    @JvmStatic
    fun endTrace(traceType: String, attributes: Map<String, String>) =
        PerformanceTracer.endTrace(traceType, *attributes.map { "${it.key}=${it.value}" }.toTypedArray())
}
