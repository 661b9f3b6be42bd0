/*
 * Builds a POST request from ApiCallActionData and enqueues it, with the reply handled by
 * ApiCallCallback. The body shape depends on the formEncoded flag and on which of postParams or
 * postBody is set. The URL is the configured base URL joined with the action's relative url. Any
 * exception while building the call is logged and no request is sent, so the callback is then
 * never invoked.
 */
package app.ordering.share

import app.search.network.SearchApi
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.lib.data.action.ApiCallActionData
import app.network.api.ApiClient
import app.commons.utils.BaseGsonParser
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ServiceFactory as RetrofitHelper
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import java.lang.ref.WeakReference

object ApiCallHelper {

    @Suppress("UNCHECKED_CAST")
    fun sendApiCall(
        apCallActionData: ApiCallActionData,
        callback: ResponseCallback<Any>? = null,
        formEncoded: Boolean = false
    ) {
        // Held weakly so a pending request does not keep the caller alive; if the caller is
        // collected, the reply is dropped.
        val weakRef = WeakReference<ResponseCallback<Any>?>(callback)
        val url = ApiClient.config.baseUrl + apCallActionData.url
        val searchApi =
            RetrofitHelper.createRetrofitService(SearchApi::class.java) as SearchApi
        val postBody = apCallActionData.postBody
        val postParams = apCallActionData.postParams
        val call: Call<Any?>? = try {
            // postParams takes priority over postBody; when form-encoded, it is sent as the single
            // form field postback_params.
            if (formEncoded && postParams != null) {
                val formBuilder = FormBody.Builder()
                formBuilder.add("postback_params", postParams)
                val requestBody = formBuilder.build()
                searchApi.postForm(url, requestBody)
            } else if (formEncoded && postBody != null) {
                // postBody is read as a JSON object of string values; on a parse error it is
                // logged and an empty form is sent instead.
                val map = try {
                    BaseGsonParser.getGson().fromJson<Map<String, String>>(
                        postBody,
                        StringMapTypeToken().type
                    ) as Map<String, String>
                } catch (e: Exception) {
                    ZCrashLogger.logException(e)
                    emptyMap()
                }
                val formBuilder = FormBody.Builder()
                map.keys.forEach { key ->
                    val value = map[key]
                    // A null value is sent as an empty string.
                    formBuilder.add(key, value.orEmpty())
                }
                val requestBody = formBuilder.build()
                searchApi.postForm(url, requestBody)
            } else if (postParams != null) {
                val map = HashMap<String, Any?>()
                map["postback_params"] = postParams
                searchApi.postGenericMap(url, map)
            } else {
                if (postBody != null) {
                    // The raw postBody string is sent unchanged with a JSON content type.
                    val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), postBody)
                    searchApi.postBody(url, requestBody)
                } else {
                    // Neither field is set, so an empty map is posted.
                    searchApi.postGenericMap(url, HashMap())
                }
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
            null
        }
        // A null call means building failed above, so nothing is sent.
        call?.enqueue(ApiCallCallback(weakRef))
    }


    fun makeApiCall(apCallActionData: ApiCallActionData, callback: ResponseCallback<Any>? = null, formEncoded: Boolean = false) =
        sendApiCall(apCallActionData, callback, formEncoded)
}
