package app.ordering.share

import lib.commons.events.EventKey

/** Keys of app events that the ordering side posts. */
object Constants {
    /** Posted when a gold sign-up succeeds. */
    @JvmField
    val GOLD_SIGNUP_SUCCESS: EventKey = object : EventKey {
        override val key = "gold_signup_success"
    }
}
