/*
 * Opens the platform's wireless settings screen by starting a plain intent from the given
 * activity.
 */
package app.commons.views.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

object SystemUtils {
    /** Opens the system's network settings. */
    @JvmStatic
    fun openNetworkSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
