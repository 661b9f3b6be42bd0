/*
 * Event-bus key named by its canonical class name; posted by registerDefaultRefreshKeys.
 */
package app.ordering.share

import lib.commons.events.EventKey

object MenuRefreshKey : EventKey {

	override val key: String = MenuRefreshKey::class.java.canonicalName
}
