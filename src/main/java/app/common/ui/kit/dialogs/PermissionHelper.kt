package app.common.ui.kit.dialogs

import android.app.Activity
import androidx.core.app.ActivityCompat
import app.common.permission.core.rationale.PermissionRationale
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.R

object PermissionHelper {
    /**
     * Tells the user that the page needs the permission; with retry, "Allow" asks for it again
     * (the answer comes back to the activity under requestCode). onDismiss runs when the dialog closes.
     */
    @JvmStatic
    fun showPermissionRationale(rationale: PermissionRationale, activity: Activity, requestCode: Int, retry: Boolean, onDismiss: Runnable?) {
        ZCustomDialog.Builder(activity).apply {
            title = activity.getString(R.string.permission_rationale_title)
            message = activity.getString(R.string.permission_rationale_message)
            negativeButtonText = activity.getString(R.string.cancel)
            if (retry) positiveButtonText = activity.getString(R.string.permission_rationale_allow)
            actionListener = object : ZCustomDialog.CustomDialogActionListener {
                override fun onPositiveClick(dialog: ZCustomDialog) {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(activity, arrayOf(rationale.permission), requestCode)
                }

                override fun onNegativeClick(dialog: ZCustomDialog) {
                    dialog.dismiss()
                    onDismiss?.run()
                }
            }
        }.show()
    }
}
