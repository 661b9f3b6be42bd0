package app.tracking.event

import lib.order.core.analytics.events.AnalyticsEventBuilder

/** An order step's tracking event: the restaurant, the dishes, their count and amount, the page, and numbered dimensions after them. */
object AnalyticsEvent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        var eventName: String? = null
        var objectId: String? = null
        var orderedItemsIds: String? = null
        var orderedItemsNames: String? = null
        var orderedItemsCount: String? = null
        var variablePage: String? = null
        var orderedAmount: String? = null
        private val dimensions = sortedMapOf<Int, String?>()

        fun putDimension(index: Int, value: String?) {
            dimensions[index] = value
        }

        /** The event with the fields as its values 1 to 6 and each dimension at its number. */
        fun build(): AnalyticsEventBuilder.Event = AnalyticsEventBuilder.create().also { event ->
            event.eventName = eventName
            listOf(objectId, orderedItemsIds, orderedItemsNames, orderedItemsCount, variablePage, orderedAmount)
                .forEachIndexed { i, value -> event.setParam(i + 1, value) }
            dimensions.forEach { (index, value) -> event.setParam(index, value) }
        }.build()
    }
}
