package app.library.core.ordering.utils

import lib.commons.events.EventKey

/** Keys of the events that screens post to each other on the event bus. */
object LifecycleEventKeys {
    /** A section of the search suggestions' blank state deleted (its data: the section's header). */
    val LIFECYCLE_EVENT_AUTO_SUGGESTION_DELETION = object : EventKey {
        override val key = "LIFECYCLE_EVENT_AUTO_SUGGESTION_DELETION"
    }
}
