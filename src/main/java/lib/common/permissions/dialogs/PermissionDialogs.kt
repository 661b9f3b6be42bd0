package lib.common.permissions.dialogs

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks for permissions, and describes the dialog that explains a denied one. */
object PermissionDialogs {

    /** The system prompt for the location permission, answered under request code 3. */
    @JvmStatic
    fun requestLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 3)
    }

    /** Why the app needs a permission that the user denied. */
    class Rationale(val permission: String, val activity: Activity?, val message: String)
}
