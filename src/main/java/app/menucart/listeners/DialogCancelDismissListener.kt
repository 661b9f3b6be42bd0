/*
 * Dialog listener where the positive button dismisses the dialog and the negative button cancels
 * it.
 */
package app.menucart.listeners

import app.ui.dialog.ZCustomDialog

class DialogCancelDismissListener : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        dialog.cancel()
    }
}
