package app.lib.router.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.common.web.intent.WebIntentHelper

/** Opens a deep link of this app, or directions to a point in the maps app. */
object NavigationUtils {
    @JvmStatic
    fun openDeeplink(activity: Activity, deeplink: String?, extras: Bundle?) = WebIntentHelper.openDeeplink(activity, deeplink, extras)

    /** Turn-by-turn directions to the point, by mode ("d" driving, "w" walking, "r" transit). */
    @JvmStatic
    fun openDirections(latitude: Double, longitude: Double, activity: Activity, mode: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$latitude,$longitude&mode=$mode")))
        } catch (e: ActivityNotFoundException) {
            // No maps app on the device.
        }
    }
}
