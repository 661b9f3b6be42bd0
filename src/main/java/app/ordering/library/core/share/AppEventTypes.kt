package app.ordering.library.core.share

import lib.commons.events.EventKey

object AppEventTypes {
    /** An order's rating changed on the review page (data: the rating, 0 when the review was discarded). */
    @JvmField
    val refreshEvent: EventKey = object : EventKey {
        override val key = "order_rating_refresh"
    }
}
