package app.consumer.main.user

import lib.common.utils.helpers.Prefs

/** The signed-in user: one whose id and token the login stored (UserSession). Nobody is an internal user. */
object UserUtils {
    @JvmStatic
    fun isUserLoggedIn(): Boolean = Prefs.getUserId() != 0 && Prefs.getString("access_token", "").isNotEmpty()

    @JvmStatic
    fun isInternalUser(): Boolean = false
}
