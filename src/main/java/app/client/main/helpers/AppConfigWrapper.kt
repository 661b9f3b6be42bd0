package app.client.main.helpers

import lib.common.utils.helpers.Prefs

/** The app's configuration handed to its kits: the signed-in user. */
class AppConfigWrapper {
    @JvmField
    val data = Data()

    class Data {
        /** The signed-in user's id; 0 when nobody is signed in. */
        val userId: Int get() = Prefs.getUserId()
    }
}
