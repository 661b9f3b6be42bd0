package app.util

import android.app.Activity
import com.zomato.ui.lib.data.action.ActionItemData

/** The app's helper that runs a tapped server-driven action on a screen. */
object f_2 {
    @JvmStatic
    fun p0(activity: Activity, actionItemData: ActionItemData) = AppUtils.resolveActionItem(activity, actionItemData)
}
