/*
 * Lets a request be sent without handling its outcome. Responses and failures alike end in empty
 * overrides, so nothing is logged, retried or shown.
 */
package app.menucart.listeners

import app.network.api.service.ApiCallback
import app.network.ApiResponse
import retrofit2.Call
import retrofit2.Response

// Ignores the result of the call.
class NoOpApiCallback : ApiCallback<ApiResponse<Any>>() {
    override fun onFailureImpl(call: Call<ApiResponse<Any>>, t: Throwable) {
    }

    override fun onResponseImpl(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
    }
}
