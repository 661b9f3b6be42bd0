package app.consumer.main.user

import lib.common.utils.helpers.Prefs

/** The signed-in user's session: the user's id (0 while nobody is signed in). */
object UserSession {
    @JvmStatic
    fun getUserId(): Int = Prefs.getUserId()
}
