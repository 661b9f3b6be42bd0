package lib.order.core.analytics

import analytics.events.AnalyticsEventBuilder
import lib.order.core.analytics.events.AnalyticsEventBuilder.Event

/** Sends the app's events to analytics. */
object Analytics {
    private val startTimes = HashMap<String, Long>()

    /** Marks the start of a timed step; trackEnd sends how long it took. */
    @JvmStatic
    fun trackStart(name: String) {
        startTimes[name] = System.currentTimeMillis()
    }

    @JvmStatic
    fun trackEnd(name: String) {
        val start = startTimes.remove(name) ?: return
        logInfo(name, "timing", "", (System.currentTimeMillis() - start).toString(), "")
    }

    @JvmStatic
    fun logInfo(eventName: String, category: String, label: String, value: String, interaction: String) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            var1 = category
            var2 = label
            var3 = value
            var4 = interaction
        }.send()
    }

    /** Sends a built tracking event (name, tracking id, values) for a screen. */
    @JvmStatic
    fun track(event: Event, screen: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event.name
            var1 = event.trackingId
            var2 = screen
            event.values.forEachIndexed { i, value -> setVar(i + 3, value ?: "") }
        }.send()
    }

    /** Sends an event built with the event builder, for a screen. */
    @JvmStatic
    fun track(event: AnalyticsEventBuilder, screen: String) = logJEvent(event, screen)

    /** Sends an event built from a tracking payload (a "jevent" entry) for a screen. */
    @JvmStatic
    fun logJEvent(event: AnalyticsEventBuilder, screen: String) {
        event.send()
    }

    /** Sends a tracking payload to the named table. */
    @JvmStatic
    fun logTableEvent(tableName: String?, payload: Map<String, Any>) {
        AnalyticsEventBuilder.builder().apply {
            eventName = tableName
            payload.entries.forEachIndexed { i, (key, value) -> setVar(i + 1, "$key=$value") }
        }.send()
    }

    /** The same as trackStart / trackEnd, for named traces. */
    @JvmStatic
    fun startTrace(name: String) = trackStart(name)

    @JvmStatic
    fun stopTrace(name: String) = trackEnd(name)

    /** Sends an event given as its name and four values (category, label, value, interaction). */
    @JvmStatic
    fun track(eventName: String, category: String, label: String, value: String, interaction: String) =
        logInfo(eventName, category, label, value, interaction)

    @JvmStatic
    fun trackJumboEvent(eventName: String, category: String, label: String, value: String, interaction: String) =
        logInfo(eventName, category, label, value, interaction)

    @JvmStatic
    fun logEvent(eventName: String, category: String, label: String, value: String, interaction: String) =
        logInfo(eventName, category, label, value, interaction)

    @JvmStatic
    fun trackEvent(eventName: String, category: String?, label: String, value: String, interaction: String) =
        trackPageEvent(eventName, category, label, value, interaction)

    @JvmStatic
    fun trackPageEvent(eventName: String, category: String?, label: String?, value: String, interaction: String) =
        logInfo(eventName, category ?: "", label ?: "", value, interaction)

    /** The same as track, for a built event. */
    @JvmStatic
    fun trackEvent(event: Event, screen: String) = track(event, screen)

    @JvmStatic
    fun logEvent(event: Event, screen: String) = track(event, screen)

    @JvmStatic
    fun send(event: Event, screen: String) = track(event, screen)

    /** Sends a named event with its parameters. */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, Any?>) = logTableEvent(eventName, params.mapValues { it.value ?: "" })

    /** Where events that are sent off the caller's thread go: the analytics' own thread. */
    val dispatcher = Dispatcher()

    class Dispatcher {
        val handler: android.os.Handler by lazy {
            android.os.Handler(android.os.HandlerThread("analytics").apply { start() }.looper)
        }
    }
}
