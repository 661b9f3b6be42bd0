package app.base.common.tracing

import analytics.events.AnalyticsEventBuilder

/** Timed traces of the app's steps (a menu's request and parse), sent to analytics with their attributes when they stop. */
object TraceUtils {
    private val startTimes = HashMap<String, Long>()

    @JvmStatic
    fun startTrace(name: String) {
        startTimes[name] = System.currentTimeMillis()
    }

    /** Sends the trace's duration; nothing for a trace that was not started. */
    @JvmStatic
    fun stopTrace(name: String, attributes: Map<String, String>) {
        val start = startTimes.remove(name) ?: return
        AnalyticsEventBuilder.builder().apply {
            eventName = name
            var1 = (System.currentTimeMillis() - start).toString()
            attributes.entries.forEachIndexed { i, (key, value) -> setVar(i + 2, "$key=$value") }
        }.send()
    }
}
