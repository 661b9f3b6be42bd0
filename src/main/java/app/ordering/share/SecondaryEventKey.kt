package app.ordering.share

import lib.commons.events.EventKey

/** The menu's own refresh, posted when the cart behind it changed (CartListener.onMenuRefresh). */
object SecondaryEventKey {
    val REFRESH: EventKey = object : EventKey {
        override val key: String = "menu_secondary_refresh"
    }

    /** The key the menu page subscribes to. */
    val key: EventKey get() = REFRESH
}
