package app.library.ordering.feature.planpage

import lib.commons.events.EventKey

/** The plan page's events: PLAN_EVENT closes the open plan page (its plan was handled elsewhere). */
object EventKeys {
    val PLAN_EVENT: EventKey = object : EventKey {
        override val key = "plan_event"
    }
}
