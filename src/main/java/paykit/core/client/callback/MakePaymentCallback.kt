package paykit.core.client.callback

/** Told once how a payment that was started ended. */
interface MakePaymentCallback {
    /** Before the payment is sent. */
    fun onStart() {}

    fun onComplete(paymentCompletion: PaymentCompletion)
}
