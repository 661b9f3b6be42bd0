package app.common.ui.base.url

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Opens a URL outside the app, in whatever app the system picks for it. */
object UrlOpener {
    @JvmStatic
    fun open(url: String, activity: Activity?, extras: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        extras?.let { intent.putExtras(it) }
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device opens this URL.
        }
    }
}
