package app.common.ui.kit.phone.call

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.R

/** Offers to call a number: "Call" opens the dialler with it. */
class PhoneDialog(private val activity: Activity, val phoneNumber: String?, val countryId: Int) {

    /** Shows the dialog (title: the given one, else the number). */
    fun show(title: String?): ZCustomDialog = ZCustomDialog.Builder(activity).apply {
        this.title = title ?: phoneNumber
        positiveButtonText = activity.getString(R.string.phone_dialog_call)
        negativeButtonText = activity.getString(R.string.cancel)
        actionListener = object : ZCustomDialog.CustomDialogActionListener {
            override fun onPositiveClick(dialog: ZCustomDialog) {
                dialog.dismiss()
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            }

            override fun onNegativeClick(dialog: ZCustomDialog) = dialog.cancel()
        }
    }.show()
}
