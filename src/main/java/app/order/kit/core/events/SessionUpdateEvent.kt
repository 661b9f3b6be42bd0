package app.order.kit.core.events

import lib.commons.events.EventKey

/** Event bus key: the user's session changed (the order page refreshes). */
object SessionUpdateEvent : EventKey {
    override val key: String = SessionUpdateEvent::class.java.canonicalName
}
