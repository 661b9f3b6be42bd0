/*
 * Event-bus key whose key string is this object's canonical class name.
 */
package app.ordering.share

import lib.commons.events.EventKey

object ShortcutRefreshKey : EventKey {

	override val key: String = ShortcutRefreshKey::class.java.canonicalName
}
