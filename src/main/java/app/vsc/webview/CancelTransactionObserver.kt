/*
 * Observes a cancel-payment result and drives the confirmation dialog and the hosting activity
 * from the Resource status. Statuses with other ordinals are ignored, and any value that is not a
 * Resource, null included, makes the cast throw.
 */
package app.vsc.webview

import androidx.lifecycle.Observer
import app.ui.dialog.ZCustomDialog
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.visasingleclick.view.VSCWebViewFragment

class CancelTransactionObserver<T>(
    private val fragment: VSCWebViewFragment,
    private val dialog: ZCustomDialog
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Status ordinals 0 and 1 close the dialog and the screen; 2 shows progress
        when ((t as Resource<*>).status.ordinal) {
            0, 1 -> {
                dialog.hideProgress()
                dialog.dismiss()
                fragment.activity?.finish()
            }
            2 -> dialog.showProgress()
        }
    }
}
