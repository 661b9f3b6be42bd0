package com.zomato.commons.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system settings page of this app (its permissions). */
object SettingsUtils {
    @JvmStatic
    fun openSettings(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
