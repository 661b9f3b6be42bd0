package lib.order.client.core.events

import app.ordering.share.MenuRefreshKey
import lib.commons.events.EventKey

/** The keys of app events that the menu page listens to. */
object AppEventKeys {
    /** The app's "refresh the menu" action (RefreshActionUtils). */
    val eventKey: EventKey = MenuRefreshKey
}
