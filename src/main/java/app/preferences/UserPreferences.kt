package app.preferences

import lib.common.utils.helpers.Prefs

/** The signed-in user's stored settings: the user's id (0 while nobody is signed in). */
object UserPreferences {
    @JvmStatic
    fun getUserId(): Int = Prefs.getUserId()
}
