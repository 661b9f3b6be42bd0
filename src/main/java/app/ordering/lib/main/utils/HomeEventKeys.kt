package app.ordering.lib.main.utils

import lib.commons.events.EventKey

/** Keys of the events that the home screen's parts post to one another on the EventBus. */
enum class HomeEventKeys : EventKey {
    /** A snippet's call asked the home tabs to fetch their sub-tabs again (RefreshSubTabsData). */
    REFRESH_SUB_TABS;

    override val key: String
        get() = "home_$name"
}
