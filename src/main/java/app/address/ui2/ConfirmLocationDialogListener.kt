/*
 * Handles the buttons of the dialog that ConfirmLocationDialogObserver builds.
 */
package app.address.ui2

import app.ui.dialog.ZCustomDialog

class ConfirmLocationDialogListener(val holder: ConfirmLocationDialogObserver<*>) : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        dialog.cancel()
        val fragment = holder.fragment
        // This flag is set before onBackPressed, so it is already true when the back press runs.
        // If activity is null, the flag stays set but no back press happens.
        fragment.exitAllowed = true
        fragment.activity?.onBackPressed()
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        dialog.dismiss()
    }
}
