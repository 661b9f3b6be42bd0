/*
 * Dialog listener for the EDV fragment that posts dialog dismissal onto the fragment view's
 * message queue; the negative button also closes the fragment itself.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.views.EDVFragment
import app.ui.dialog.ZCustomDialog

class EDVDialogListener(private val fragment: EDVFragment) : ZCustomDialog.CustomDialogActionListener {
    override fun onPositiveClick(dialog: ZCustomDialog) {
        // With no fragment view, nothing is posted and the dialog stays open.
        fragment.view?.post(EDVDialogDelayedDismissRunnable(dialog))
    }

    override fun onNegativeClick(dialog: ZCustomDialog) {
        fragment.view?.post(EDVDialogDismissRunnable(dialog))
        // Checking isAdded keeps a detached fragment from being dismissed; allowing state loss
        // lets it close even after its state was saved.
        if (fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
    }

    class EDVDialogDismissRunnable(private val dialog: ZCustomDialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }

    class EDVDialogDelayedDismissRunnable(private val dialog: ZCustomDialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }
}
