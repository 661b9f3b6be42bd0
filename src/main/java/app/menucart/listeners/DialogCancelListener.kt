/*
 * Forwards a dialog's cancel event to the gold unlock presenter, whichever dialog was cancelled.
 */
package app.menucart.listeners

import android.content.DialogInterface
import lib.order.client.core.menucart.gold.views.GoldUnlockPresenter

class DialogCancelListener(val presenter: GoldUnlockPresenter) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        presenter.onCancelled()
    }
}
