package com.application.zomato.tabbed.user

/** The home screen's user tab. */
class HomeUserFragment {
    /** The host that it hands user actions to. */
    interface UserInteraction
}
