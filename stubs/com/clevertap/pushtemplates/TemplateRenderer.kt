// Stand-in for CleverTap's push templates library (not reached from here): a template push is
// shown as the SDK stand-in's plain notification.
package com.clevertap.pushtemplates

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI

object TemplateRenderer {
    @JvmStatic
    fun createNotification(context: Context, extras: Bundle) = CleverTapAPI.createNotification(context, extras)
}
