package app.commons.data.session

import app.network.api.ApiClient
import lib.common.utils.helpers.Prefs

/** The signed-in session as requests use it: refresh() takes the saved access token again. */
class AppPreferences private constructor() {
    fun refresh() {
        ApiClient.accessToken = Prefs.getString("access_token", "").ifEmpty { null }
    }

    companion object {
        private val instance = AppPreferences()

        @JvmStatic
        fun getInstance() = instance
    }
}
