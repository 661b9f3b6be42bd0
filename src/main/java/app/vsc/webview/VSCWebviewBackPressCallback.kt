/*
 * Back-press handler for the VSC web view that asks the user to confirm cancelling the transaction
 * instead of going back. VSCCancelDialogListener handles the answers, and the enabled flag decides
 * whether presses are intercepted.
 */
package app.vsc.webview

import androidx.activity.OnBackPressedCallback
import app.ui.dialog.ZCustomDialog
import f9.v.b.p
import java.lang.ref.WeakReference
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.visasingleclick.view.VSCWebViewFragment

class VSCWebviewBackPressCallback(val fragment: VSCWebViewFragment, enabled: Boolean) :
    OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        p.trackPaymentEvent("SDKVSCWebviewBackPressed", VSCWebViewFragment.getTrackId(fragment))

        // The new listener is reachable only through this weak reference until it is assigned to
        // the builder, so the dialog is shown only if get() still returns it.
        val cancelDialogListenerRef = WeakReference(VSCCancelDialogListener(fragment))
        cancelDialogListenerRef.get()?.let {
            ZCustomDialog.Builder(fragment.activity).apply {
                title = fragment.resources.getString(R.string.renamedpayment_cancel_transaction)
                positiveButtonText = fragment.resources.getString(R.string.renamedyes)
                negativeButtonText = fragment.resources.getString(R.string.renamedno)
                actionListener = it
            }.show().setCancelable(false)
        }
    }
}
