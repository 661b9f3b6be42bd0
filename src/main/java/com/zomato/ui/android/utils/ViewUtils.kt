package com.zomato.ui.android.utils

import android.app.Activity

object ViewUtils {
    /** An activity that is neither finishing nor destroyed, so views and dialogs may be added to it. */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
