package app.common.web.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Routes a deep link to the screen of this app that handles it. */
object WebIntentHelper {
    @JvmStatic
    fun openDeeplink(context: Context, deeplink: String?, extras: Bundle?) = openUrl(context, deeplink, extras)

    @JvmStatic
    fun openUrl(context: Context, deeplink: String?, extras: Bundle?) {
        if (deeplink.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName)
        extras?.let { intent.putExtras(it) }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No screen of this app handles the link.
        }
    }
}
