/*
 * Shows a dialog after a runtime permission was refused. If the system would no longer show a
 * rationale, the refusal counts as permanent and the positive button opens the app's settings.
 * Otherwise, when canRetry, it asks for the permission again with requestCode. The listener hears
 * each step.
 */
package app.lib.ui.android.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.lib.runtime.permissions.models.PermissionRequest

/** The dialog after a permission is denied: retry (ask again), go to the app's settings, or leave it. */
object PermissionDialogHelper {

    interface Listener {
        fun onDialogShown()
        fun onGoToSettingsClicked()
        fun onSureClicked()
        fun onDialogDismissed()
        fun onRetryClicked()
    }

    @JvmStatic
    fun showPermissionDeniedDialog(request: PermissionRequest, activity: Activity, requestCode: Int, canRetry: Boolean, listener: Listener) {
        val permanently = !ActivityCompat.shouldShowRequestPermissionRationale(activity, request.permission)
        // The message is the permission name after its last dot; for example,
        // android.permission.CAMERA gives CAMERA.
        val builder = AlertDialog.Builder(activity)
            .setMessage(request.permission.substringAfterLast('.'))
            .setNegativeButton(android.R.string.ok) { _, _ -> listener.onSureClicked() }
            .setOnDismissListener { listener.onDialogDismissed() }
        if (permanently) {
            builder.setPositiveButton("Settings") { _, _ ->
                listener.onGoToSettingsClicked()
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
            }
        } else if (canRetry) {
            builder.setPositiveButton("Retry") { _, _ ->
                listener.onRetryClicked()
                ActivityCompat.requestPermissions(activity, arrayOf(request.permission), requestCode)
            }
        }
        // onDialogShown runs right after show, before any button or dismissal.
        builder.show()
        listener.onDialogShown()
    }
}
