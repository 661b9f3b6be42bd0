package paykit.core.client.callback

/** Told once how a payment that was started ended. */
interface MakePaymentCallback {
    fun onComplete(paymentCompletion: PaymentCompletion)
}
