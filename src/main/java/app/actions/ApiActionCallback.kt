/*
 * Adapts a Retrofit callback to the completion listener inside the action data, passing failures
 * and bodies through unchanged.
 */
package app.actions

import com.zomato.ui.lib.data.action.ApiActionData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiActionCallback internal constructor(private val data: ApiActionData?, private val params: Map<String, String>?) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        data?.completionListener?.onFailure(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Any HTTP status lands here, and the body is null for unsuccessful responses.
        data?.completionListener?.onSuccess(response.body())
    }
}
