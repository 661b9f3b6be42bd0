/*
 * Event-bus key named by its canonical class name; posted for generic_listing refreshes.
 */
package app.ordering.share

import lib.commons.events.EventKey

object ValdaLorRefreshKey : EventKey {

    override val key: String = ValdaLorRefreshKey::class.java.canonicalName
}
