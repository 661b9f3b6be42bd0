package app.common.data.prefs

import lib.common.utils.helpers.Prefs

/** The login kit's stored settings: whether the backend asks for the OAuth sign-in ("oauth_enabled"). */
class OauthPreferences {
    fun setOauthEnabled(enabled: Boolean) = Prefs.putBoolean("oauth_enabled", enabled)

    fun isOauthEnabled(): Boolean = Prefs.getBoolean("oauth_enabled", false)
}
