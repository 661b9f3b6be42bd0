package lib.common.permissions.utils

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/** Run-time permission checks. */
object PermissionUtils {
    /** Whether the system would explain the location permission before asking again. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity?): Boolean = activity != null &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
}
