/*
 * A chaining wrapper over AnalyticsEventBuilder: each setter writes one builder field or numbered
 * param and returns this, so calls run from builder() to build().
 */
package com.library.zomato.tracking.events

import lib.order.core.analytics.events.AnalyticsEventBuilder

/** An analytics event built by its fields' names (action, category, label ...): numbered values of the builder. */
class AnalyticsEvent private constructor() {
    private val builder = AnalyticsEventBuilder.create()

    fun setEventAction(value: String?) = apply { builder.eventName = value }
    fun setCustomerId(value: String?) = apply { builder.trackingId = value }
    fun setEventCategory(value: String?) = apply { builder.primaryValue = value }
    fun setEventLabel(value: String?) = apply { builder.secondaryValue = value }
    /**
     * Amount, value and prop go to params 3, 4 and 5; setVar with any of those indexes targets the
     * same param.
     */
    fun setEventAmount(value: String?) = apply { builder.setParam(3, value) }
    fun setEventValue(value: String?) = apply { builder.setParam(4, value) }
    fun setEventProp(value: String?) = apply { builder.setParam(5, value) }
    fun setVar(index: Int, value: String?) = apply { builder.setParam(index, value) }

    fun build() = builder.build()

    companion object {
        @JvmStatic
        fun builder() = AnalyticsEvent()
    }
}
