/*
 * Handles a call whose reply lists follow-up actions. The JSON body is parsed into the class named
 * by the action data. Then either its success or its failure action list is resolved item by item,
 * and finally the listener receives the parsed response. Transport failures only reach the
 * listener's onFailure.
 */
package app.actions

import android.content.Context
import app.network.api.ApiResponseParser
import app.network.api.service.ApiCallback
import app.ui.action.listener.ApiCallMultiActionListener
import app.util.AppUtils
import com.google.gson.JsonElement
import com.zomato.ui.lib.data.action.APICallMultiActionData
import com.zomato.ui.lib.data.action.APICallMultiActionResponse
import com.zomato.ui.lib.data.action.ActionItemData
import retrofit2.Call
import retrofit2.Response

internal class ApiMultiActionCallback(private val actionData: APICallMultiActionData, private val context: Context, private val listener: ApiCallMultiActionListener?) : ApiCallback<JsonElement>() {

    override fun onFailureImpl(call: Call<JsonElement>?, t: Throwable?) {
        listener?.onFailure()
    }

    override fun onResponseImpl(call: Call<JsonElement>?, response: Response<JsonElement>?) {
        val body = response?.body()
        if (body != null) {
            // Gson's asJsonObject throws if the body is an array or a primitive rather than an
            // object.
            val obj = body.asJsonObject
            if (obj != null) {
                val apiResponse: APICallMultiActionResponse?
                apiResponse = ApiResponseParser.parse(obj.toString(), actionData.clazz)
                if (apiResponse != null) {
                    val list: List<ActionItemData>?
                    if (apiResponse.status == "success") {
                        list = apiResponse.successActionList
                        if (list != null) {
                            val it = list.iterator()
                            while (it.hasNext()) {
                                val data = it.next()
                                AppUtils.resolveActionItem(context, data)
                            }
                        }
                    } else {
                        list = apiResponse.failureActionList
                        if (list != null) {
                            val it = list.iterator()
                            while (it.hasNext()) {
                                val data = it.next()
                                AppUtils.resolveActionItem(context, data)
                            }
                        }
                    }
                    // This runs after all actions are resolved, for either status. The listener
                    // hears nothing when the body, the object or the parsed result is null.
                    if (listener != null) listener.onSuccess(apiResponse)
                }
            }
        }
    }
}
