package app.ordering.library.core.share

import lib.commons.events.EventKey

object ShareConstants {
    /** Posted when the story page closes. */
    @JvmField
    val SOURCE: EventKey = object : EventKey {
        override val key = "share_source"
    }
}
