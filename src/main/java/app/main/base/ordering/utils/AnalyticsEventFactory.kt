package app.main.base.ordering.utils

import lib.order.core.analytics.events.AnalyticsEventBuilder

/** Builds an analytics event named by its string id, with numbered params (each at its number). */
object AnalyticsEventFactory {
    class Builder {
        var appendableStringId: String? = null
        private val params = sortedMapOf<Int, String?>()

        fun addParam(index: Int, value: String?) {
            params[index] = value
        }

        fun build(): AnalyticsEventBuilder.Event = AnalyticsEventBuilder.Event(appendableStringId, null, (1..(params.keys.maxOrNull() ?: 0)).map { params[it] })
    }

    @JvmStatic
    fun createBuilder() = Builder()
}
