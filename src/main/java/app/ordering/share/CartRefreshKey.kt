package app.ordering.share

import lib.commons.events.EventKey

object CartRefreshKey : EventKey {

	/**
	 * The key is the canonical class name, so cart refresh events never match other keys.
	 */
	override val key: String = CartRefreshKey::class.java.canonicalName
}
