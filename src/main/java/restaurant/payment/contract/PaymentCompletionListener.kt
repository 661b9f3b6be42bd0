/*
 * Turns the payment SDK's callback into a coroutine result: onComplete resumes the suspended
 * caller with the completion, and onStart does nothing.
 */
package restaurant.payment.contract

import kotlinx.coroutines.CancellableContinuation
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion

class PaymentCompletionListener(
    val continuation: CancellableContinuation<PaymentCompletion>
) : MakePaymentCallback {

    override fun onStart() {}

    override fun onComplete(paymentCompletedInfo: PaymentCompletion) {
        // The isActive check skips resuming a cancelled or already-resumed continuation.
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.success(paymentCompletedInfo)
            )
        }
    }
}
