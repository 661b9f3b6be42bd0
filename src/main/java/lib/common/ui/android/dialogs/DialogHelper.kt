/*
 * Shows a permission rationale as an AlertDialog. The positive button opens the app's system
 * settings page for a result, and each button, plus the dismissal, reports to the caller's
 * DialogCallbacks.
 */
package lib.common.ui.android.dialogs

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import lib.common.permissions.dialogs.PermissionDialogs

/**
 * Shows the dialog that explains a denied permission: "Settings" opens the app's settings page,
 * "Not now" is the negative answer.
 */
object DialogHelper {

    interface DialogCallbacks {
        fun onNegativeButtonClicked()
        fun onPositiveButtonClicked()
        fun onSettingsOpened()
        fun onDismissed()
        fun onRetryClicked()
    }

    @JvmStatic
    fun show(rationale: PermissionDialogs.Rationale, fragment: Fragment, requestCode: Int, cancelable: Boolean, callbacks: DialogCallbacks) {
        // With no activity in the rationale, no dialog appears and no callback runs.
        val activity = rationale.activity ?: return
        // Either button also closes the dialog, so onDismissed follows the button's own callback.
        AlertDialog.Builder(activity)
                .setMessage(rationale.message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    callbacks.onPositiveButtonClicked()
                    // The settings page is started for a result under requestCode, so the fragment
                    // is told when the user comes back.
                    fragment.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)), requestCode)
                    // Runs after the settings page has been started; onPositiveButtonClicked has
                    // already run before it.
                    callbacks.onSettingsOpened()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callbacks.onNegativeButtonClicked() }
                .setOnDismissListener { callbacks.onDismissed() }
                .show()
    }
}
