/*
 * Polls a payment status through CartFetcher under LifecycleAwarePoller. Each round sends
 * requestParams and then waits the delay the response asks for. Polling goes on only while the
 * status is "pending" and retryCount is positive, and that count is written back into the next
 * request.
 */
package app.nutrition.cart.domain

import app.payment.models.status.PaymentStatusResponse
import com.zomato.commons.polling.LifecycleAwarePoller
import java.util.concurrent.TimeUnit

class CartPoller (
    private val fetcher: CartFetcher,
    private val requestParams: HashMap<String, Any>
): LifecycleAwarePoller() {
    private var retryCount : Int? = null
    override suspend fun doWork(): Any? {
        // retryCount is null until the first response, so the first request has no "retry_count";
        // the put writes into the map the caller passed in.
        retryCount?.let {
            requestParams.put("retry_count", it)
        }
        return fetcher.fetch(requestParams)
    }

    override fun nextIntervalDelayInMillis(response: Any?): Long {
        // delay is read as seconds; a missing response or delay gives 0 ms.
        return TimeUnit.SECONDS.toMillis(((response as PaymentStatusResponse?)?.delay?.toLong() ?: 0L))
    }

    override fun shouldContinuePolling(response: Any?): Boolean {
        retryCount = (response as PaymentStatusResponse?)?.retryCount
        return ((response as PaymentStatusResponse?)?.status == "pending" &&
                ((response as PaymentStatusResponse?)?.retryCount ?: 0) > 0)
    }
}
