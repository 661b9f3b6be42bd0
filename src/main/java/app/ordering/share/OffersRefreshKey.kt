/*
 * Event-bus key whose key string is this object's canonical class name.
 */
package app.ordering.share

import lib.commons.events.EventKey

object OffersRefreshKey : EventKey {
	override val key: String = OffersRefreshKey::class.java.canonicalName
}
