package com.library.zomato.ordering.loginless

import android.app.Activity
import android.app.Application
import app.commons.platform.login.manager.UserLoginManager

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

    /** A user signed in: each registered page of [app] is built again for them (a page of an app that ended is dropped),
     * and the screens that asked UserLoginManager are told. */
    @JvmStatic
    fun onUserLoggedIn(app: Application) {
        pages.toList().forEach { if (it.application === app) it.recreate() else pages.remove(it) }
        UserLoginManager.getInstance().notifyLoggedIn()
    }
}
