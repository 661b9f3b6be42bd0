package app.ordering.share

import lib.common.utils.network.ResponseCallback
import app.network.api.service.ApiCallback
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference

class ApiCallCallback(
    val reference: WeakReference<ResponseCallback<Any>?>
) : ApiCallback<Any?>() {

    override fun onFailureImpl(call: Call<Any?>, error: Throwable) {
        // Failures reach the caller only while the weakly held callback is still alive.
        reference.get()?.onFailure()
    }

    override fun onResponseImpl(call: Call<Any?>, response: Response<Any?>?) {
        // A missing response or a null body is reported as a failure, not as success.
        response?.body()?.let {
            reference.get()?.onSuccess(it)
        } ?: reference.get()?.onFailure()
    }
}
