/*
 * Posts a cancellation reason for a refund and reports the outcome through an optional callback.
 * submitCancelReason builds the call, stores it in call and enqueues it with CancelReasonCallback,
 * which turns the response or failure into a Boolean.
 */
package app.refund.membership.repository

import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import app.refund.membership.api.RefundApiService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class CancelReasonRepository : CancelReasonSource {
    val api: RefundApiService = ServiceFactory.createService(RefundApiService::class.java)
    /**
     * Holds only the most recent request; a second submit replaces it without touching the first.
     */
    var call: Call<ResponseBody>? = null
    override fun submitCancelReason(cancelReasonId: String, refundId: String?, onDone: ((Boolean) -> Unit)?) {
        // Passes refundId before cancelReasonId, the reverse of this method's parameter order.
        call = api.submitCancelReason(refundId, cancelReasonId)
        call?.enqueue(CancelReasonCallback(onDone))
    }

    /**
     * Tells onDone whether the server accepted the cancel; a cancelled call tells nothing.
     */
    class CancelReasonCallback(val onDone: ((Boolean) -> Unit)? = null) : ApiCallback<ResponseBody>() {
        override fun onResponseImpl(
            call: Call<ResponseBody>?,
            response: Response<ResponseBody>?
        ) {
            // A null response counts as failure, so onDone gets false.
            onDone?.invoke(response?.isSuccessful == true)
        }

        override fun onFailureImpl(
            call: Call<ResponseBody>?,
            t: Throwable?
        ) {
            // A failure on a cancelled call, or with a null call, does not invoke onDone.
            call?.takeIf { !it.isCanceled }?.let { onDone?.invoke(false) }
        }

    }
}
