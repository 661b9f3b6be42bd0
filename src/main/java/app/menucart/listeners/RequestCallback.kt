package app.menucart.listeners

import app.network.api.model.ApiResponse
import app.network.api.service.ApiCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Success and failure are both ignored, so the caller gets no result.
 */
class RequestCallback : ApiCallback<ApiResponse>() {

    override fun onFailureImpl(call: Call<ApiResponse>, t: Throwable) {

    }

    override fun onResponseImpl(call: Call<ApiResponse>, response: Response<ApiResponse>) {

    }

}
