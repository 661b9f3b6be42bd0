package app.ordering.impl.core.helpers

import lib.commons.events.EventKey

/** A restaurant bookmarked or not (the payload: true or false): the menu's action bar follows. */
object BookmarkEventKey : EventKey {
    override val key: String = BookmarkEventKey::class.java.canonicalName
}
