/*
 * API callback for requests whose result is not used: success and failure are both accepted and
 * produce no action.
 */
package app.menucart.listeners

import app.network.ApiResponse
import app.network.api.service.ApiCallback
import retrofit2.Call
import retrofit2.Response

class RequestCallback : ApiCallback<ApiResponse<Any>>() {

    override fun onFailureImpl(call: Call<ApiResponse<Any>>, t: Throwable) {

    }

    override fun onResponseImpl(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {

    }

}
