/*
 * Sends a payment cancellation built from the request's track id and reason code, and reports the
 * outcome as a Resource in result. Each attempt posts loading, then enqueues a form request on the
 * PaymentApi. A network failure, an unsuccessful or empty response, or a status other than
 * "success" all take the same failure path. That path retries until three attempts are spent, then
 * posts an error.
 */
package payments.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import f9.v.b.p
import okhttp3.FormBody
import app.payment.api.PaymentApi
import app.network.api.service.ApiCallback
import app.network.ApiResponse
import app.payment.core.checkout.result.addIfNotBlank
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Response

/**
 * Implements payment cancellation logic
 */
internal class CancelPaymentRepository(private val request: CancelPaymentRequest,
                                       private val service: PaymentApi) {

    private val mutableResult = MutableLiveData<Resource<Unit>>()

    val result: LiveData<Resource<Unit>> = mutableResult

    /**
     * Attempt number, starting at 1 and kept across retries. A failure on attempt 1 or 2 bumps it
     * and retries; a failure on attempt 3 posts an error.
     */
    private var retryCount = 1

    /**
     * Cancels the payment and emit results in the [result]
     */
    fun cancelPayment() {
        p.trackPaymentEvent("SDKCancelPaymentInitiated", request.trackId, retryCount.toString(), null, null)
        val builder = FormBody.Builder().apply {
            addIfNotBlank("track_id", request.trackId)
            addIfNotBlank("reason_code", request.reasonCode)
        }

        // Set on every attempt, so each retry emits loading again before the final result.
        mutableResult.value = Resource.loading()
        service.cancelPayment(builder.build()).enqueue(object : ApiCallback<ApiResponse<CancelPaymentResponse>>() {
            override fun onFailure(call: Call<ApiResponse<CancelPaymentResponse>>?, t: Throwable?) {
                p.trackPaymentEvent("SDKCancelPaymentFailed", request.trackId, retryCount.toString(), null, null)
                if (retryCount < 3) {
                    retryCount += 1
                    cancelPayment()
                } else {
                    mutableResult.value = Resource.error()
                }
            }

            override fun onResponse(call: Call<ApiResponse<CancelPaymentResponse>>, response: Response<ApiResponse<CancelPaymentResponse>>) {
                val body = response.body()
                if (response.isSuccessful && body != null && body.data?.status == "success") {
                    p.trackPaymentEvent("SDKCancelPaymentSucceeded", request.trackId, retryCount.toString(), null, null)
                    mutableResult.value = Resource.success(Unit)
                } else {
                    // Routes every non-success response into onFailure with a null throwable, so
                    // it counts as a failed attempt and is retried like a network failure.
                    onFailure(call, null)
                }
            }
        })
    }

}
