package app.lib.ui.kit.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Opens a link in the app that handles it (a deep link of this app, else the browser). */
object UrlHandler {
    @JvmStatic
    fun open(url: String, activity: Activity, extras: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        extras?.let { intent.putExtras(it) }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device opens the link.
        }
    }
}
