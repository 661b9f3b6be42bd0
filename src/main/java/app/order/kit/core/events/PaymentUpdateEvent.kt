package app.order.kit.core.events

import lib.commons.events.EventKey

/** Event bus key: a payment of an order changed (the order page refreshes). */
object PaymentUpdateEvent : EventKey {
    override val key: String = PaymentUpdateEvent::class.java.canonicalName
}
