package lib.utils.helpers

import android.app.Activity
import com.zomato.ui.android.utils.ViewUtils

object ActivityUtils {
    /** An activity that is missing, finishing or destroyed, on which no dialog may be shown. */
    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean = !ViewUtils.isActivityValid(activity)
}
