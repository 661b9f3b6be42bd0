package app.checkout.payment.ui.steps

import kotlinx.coroutines.channels.ReceiveChannel

/** What a cart's payment steps ask of their page's helper: the chosen method, the placing step and the order's success. */
interface PaymentStepCallbacks {
    fun orderSuccessFlow(): ReceiveChannel<Unit>
    fun showProgress()
    val paymentId: String?
    val selectedPaymentName: String?
}
