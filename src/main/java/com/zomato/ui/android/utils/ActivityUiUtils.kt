package com.zomato.ui.android.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The activity's status bar and window colours. */
object ActivityUiUtils {

    /** Dark status bar icons, for a light status bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity) = setLightIcons(activity, false)

    /** Light status bar icons, for a dark status bar. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity) = setLightIcons(activity, true)

    @JvmStatic
    fun applyLightStatusBar(activity: Activity) = setLightStatusBar(activity)

    @JvmStatic
    fun applyDarkStatusBar(activity: Activity) = setDarkStatusBar(activity)

    @JvmStatic
    fun clearLightStatusBar(activity: Activity) = setDarkStatusBar(activity)

    /** Back to the default status bar icons. */
    @JvmStatic
    fun resetStatusBar(activity: Activity) = setDarkStatusBar(activity)

    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes color: Int) {
        activity.window?.statusBarColor = ContextCompat.getColor(activity, color)
    }

    @JvmStatic
    fun applyWindowColor(activity: Activity, @ColorRes color: Int) {
        activity.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, color)))
    }

    /** The page is laid out under the status bar, which its own views then colour. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun applyWindowStyle(activity: Activity) {
        val decor = activity.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @Suppress("DEPRECATION")
    private fun setLightIcons(activity: Activity, lightIcons: Boolean) {
        val decor = activity.window?.decorView ?: return
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (lightIcons) {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
