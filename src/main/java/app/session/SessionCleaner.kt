package app.session

import android.app.Activity
import lib.common.utils.helpers.Prefs

/** Signs the user out on this device: the signed-in user's id and token leave the app's settings. */
object SessionCleaner {
    fun clear(activity: Activity, onCleared: Runnable?) {
        Prefs.remove("uid")
        Prefs.remove("access_token")
        onCleared?.run()
    }
}
