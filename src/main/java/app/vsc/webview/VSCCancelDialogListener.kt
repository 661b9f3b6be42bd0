/*
 * Handles the answers to the cancel-transaction dialog on the VSC web view: the negative button
 * just dismisses it, while the positive one sends a user_cancellation request for the fragment's
 * track id.
 */
package app.vsc.webview

import payments.cancel.CancelPaymentRepository
import payments.cancel.CancelPaymentRequest
import paykit.core.sdk.api.ApiClient
import app.ui.dialog.ZCustomDialog
import f9.v.b.p
import payments.zomato.paymentkit.visasingleclick.view.VSCWebViewFragment

class VSCCancelDialogListener(val fragment: VSCWebViewFragment) : ZCustomDialog.CustomDialogActionListener {
    override fun onNegativeClick(zCustomDialog: ZCustomDialog) {
        p.trackPaymentEvent("SDKVSCWebviewCancelTransactionDismissed", VSCWebViewFragment.getTrackId(fragment))
        zCustomDialog.dismiss()
    }

    override fun onPositiveClick(zCustomDialog: ZCustomDialog) {
        p.trackPaymentEvent("SDKVSCWebviewCancelTransactionConsented", VSCWebViewFragment.getTrackId(fragment))
        val trackId = VSCWebViewFragment.getTrackId(fragment)
        val request = CancelPaymentRequest(trackId, "user_cancellation")
        val repository = CancelPaymentRepository(request, ApiClient.instance())
        // Registered before cancelPayment runs so status changes from the request reach
        // CancelTransactionObserver; bound to the fragment's view lifecycle, so it is removed when
        // that view is destroyed.
        repository.result.observe(
            fragment.viewLifecycleOwner,
            CancelTransactionObserver<Any?>(fragment, zCustomDialog)
        )
        repository.cancelPayment()
    }
}
