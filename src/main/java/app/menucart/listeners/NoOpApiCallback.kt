package app.menucart.listeners

import app.network.api.service.ApiCallback
import app.base.framework.network.response.ApiResponse
import retrofit2.Call
import retrofit2.Response

// Ignores the result of the call.
class NoOpApiCallback : ApiCallback<ApiResponse>() {
    /**
     * Failures are dropped without logging.
     */
    override fun onFailureImpl(call: Call<ApiResponse>, t: Throwable) {
    }

    /**
     * Successful responses are ignored as well.
     */
    override fun onResponseImpl(call: Call<ApiResponse>, response: Response<ApiResponse>) {
    }
}
