/*
 * Measures wall-clock time between startTrace and endTrace for a trace name and sends it as an
 * analytics event. markRendered instead sends the time since the process started. Start times sit
 * in one map shared by all callers, so each name has one pending start, and calling start again
 * overwrites it.
 */
package tracing.perf

import analytics.events.AnalyticsEventBuilder

object PerformanceTracer {
    private val startTimes = HashMap<String, Long>()

    fun startTrace(traceType: String) {
        startTimes[traceType] = System.currentTimeMillis()
    }

    fun endTrace(traceType: String, vararg customKeys: String) {
        // Calling endTrace without a matching start, or calling it twice, sends nothing because
        // remove returns null.
        val start = startTimes.remove(traceType) ?: return
        val duration = System.currentTimeMillis() - start

        val builder = AnalyticsEventBuilder.builder()
        builder.eventName = traceType
        builder.var1 = duration.toString()

        val keys = customKeys.toList()
        builder.var2 = keys.getOrElse(0) { "" }
        builder.var3 = keys.getOrElse(1) { "" }
        builder.var4 = keys.getOrElse(2) { "" }
        builder.var5 = keys.getOrElse(3) { "" }
        builder.var6 = keys.getOrElse(4) { "" }

        // Keys after the fifth go to var7 onward. With seven keys, indices 5 and 6 become var7 and
        // var8.
        for (i in 5 until keys.size) {
            builder.setVar(i + 2, keys.getOrElse(i) { "" })
        }

        builder.send()
    }

    /** Sends a mark for a screen that has rendered: how long after the process started it did. */
    fun markRendered(traceType: String) {
        val builder = AnalyticsEventBuilder.builder()
        builder.eventName = traceType
        // Both values are milliseconds since boot. For example, 5000 - 3200 gives 1800.
        builder.var1 = (android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()).toString()
        builder.send()
    }
}
