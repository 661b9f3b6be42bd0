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
     * Holds only the latest call. A new submit replaces the reference and does not cancel the
     * earlier call.
     */
    var call: Call<ResponseBody>? = null
    override fun submitCancelReason(cancelReasonId: String, refundId: String?) {
        // Argument order differs from this method's parameters: refundId comes first.
        call = api.submitCancelReason(refundId, cancelReasonId)
        call?.enqueue(CancelReasonCallback())
    }

    /**
     * Neither the response nor a failure is passed back to any caller.
     */
    class CancelReasonCallback : ApiCallback<ResponseBody>() {
        override fun onResponseImpl(
            call: Call<ResponseBody>?,
            response: Response<ResponseBody>?
        ) {

        }

        override fun onFailureImpl(
            call: Call<ResponseBody>?,
            t: Throwable?
        ) {
            call?.takeIf { !it.isCanceled }?.let { }
        }

    }
}
