package app.ordering.share

import lib.commons.events.EventKey

/** The event after which the pro pages load again (a membership bought or changed). */
object ProRefreshEvent : EventKey {
    override val key = "pro_refresh"
}
