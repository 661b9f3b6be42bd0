package app.login.kit

import app.common.data.prefs.OauthPreferences

/** The login kit's entry: [provider] hands the kit the app's stored settings. */
object LoginKit {
    val provider = Provider()

    class Provider {
        private val preferences = OauthPreferences()

        fun getPreferences(): Any = preferences
    }
}
