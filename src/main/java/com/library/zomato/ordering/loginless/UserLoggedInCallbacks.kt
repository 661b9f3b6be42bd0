package com.library.zomato.ordering.loginless

import android.app.Activity

/** The pages to refresh when a user signs in (a page registers while it stands). */
object UserLoggedInCallbacks {
    private val pages = LinkedHashSet<Activity>()

    @JvmStatic
    fun register(activity: Activity) {
        pages.add(activity)
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        pages.remove(activity)
    }

    /** A user signed in: each registered page is built again for them. */
    @JvmStatic
    fun onUserLoggedIn() = pages.toList().forEach { it.recreate() }
}
