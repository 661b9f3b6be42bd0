/*
 * Turns LifecycleAwarePoller callbacks into the result of a suspended coroutine by resuming its
 * continuation with a Resource. The result is success only for a "success" status that comes with
 * a non-blank orderID.
 */
package app.nutrition.cart.domain

import app.payment.models.status.PaymentStatusResponse
import com.zomato.commons.network.Resource
import com.zomato.commons.polling.LifecycleAwarePoller
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PollResultListener(private val continuation: CancellableContinuation<Resource<PaymentStatusResponse>>) : LifecycleAwarePoller.PollingCallback {
    /**
     * Any other final response, including null, resumes with an error that has no message.
     */
    override fun onPollingResult(result: Any?) {
        val response = result as PaymentStatusResponse?
        if (response != null && response.status == "success" && !response.orderID.isNullOrBlank()) {
            continuation.resume(Resource.success(response))
        } else {
            continuation.resume(Resource.error<PaymentStatusResponse>())
        }
    }

    /**
     * The exception's message, which may be null, becomes the error text.
     */
    override fun onPollingFailure(e: Exception?) {
        continuation.resume(Resource.error<PaymentStatusResponse>(e?.message))
    }
}
