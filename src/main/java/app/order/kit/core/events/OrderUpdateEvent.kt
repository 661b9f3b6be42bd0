package app.order.kit.core.events

import lib.commons.events.EventKey

/** Event bus key: an order changed (the order page refreshes). */
object OrderUpdateEvent : EventKey {
    override val key: String = OrderUpdateEvent::class.java.canonicalName
}
