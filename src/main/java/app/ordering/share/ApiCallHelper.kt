package app.ordering.share

import app.actions.ActionApi
import app.network.api.service.ServiceFactory
import app.util.AppUtils
import com.zomato.ui.lib.data.action.ApiCallActionData
import lib.common.utils.network.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Runs a snippet's server call and tells the caller how it ended. */
object ApiCallHelper {
    /**
     * Posts the action's body (a flat JSON map) as a form to the action's URL on the app's
     * backend; a reply that isn't a 2xx, or no reply, is a failure.
     */
    @JvmStatic
    fun sendApiCall(data: ApiCallActionData, callback: ResponseCallback<Any>) {
        val url = data.url ?: return callback.onFailure(null)
        ServiceFactory.create(ActionApi::class.java).postAction(url, AppUtils.form(AppUtils.formParams(data.postBody)))
            .enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) callback.onSuccess(body) else callback.onFailure(null)
                }

                override fun onFailure(call: Call<Any>, t: Throwable) = callback.onFailure(t)
            })
    }
}
