package app.application.core.header

import app.commons.utils.BaseGsonParser
import app.ordering.share.ApiCallHelper
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.organisms.snippets.headers.HeaderSnippetType1Data
import com.zomato.ui.lib.snippets.SnippetResponseData
import lib.common.utils.network.ResponseCallback

/** A generic header page's answer: its header and the snippets of its list. */
class HomeListGenericHeaderResponse(
    @SerializedName("header") val header: HeaderSnippetType1Data? = null,
    @SerializedName("results") val results: List<SnippetResponseData>? = null
)

/**
 * Fetches a generic header page through the call that its config names (ApiCallHelper); a page
 * built without call data has nothing to fetch, which its callback hears as a failure.
 */
class HomeListGenericHeaderRepo(private val apiCallActionData: ApiCallActionData? = null) {

    // ApiCallHelper holds its callback weakly: the pending call's callback is kept here.
    private var pending: ResponseCallback<Any>? = null

    fun fetch(callback: ResponseCallback<HomeListGenericHeaderResponse>) {
        val apiData = apiCallActionData ?: return callback.onFailure(null)
        val call = object : ResponseCallback<Any> {
            override fun onSuccess(response: Any) {
                val gson = BaseGsonParser.getGson()
                val parsed = try {
                    gson.fromJson(gson.toJsonTree(response), HomeListGenericHeaderResponse::class.java)
                } catch (e: RuntimeException) {
                    return callback.onFailure(e)
                }
                callback.onSuccess(parsed)
            }

            override fun onFailure(error: Throwable?) = callback.onFailure(error)
        }
        pending = call
        ApiCallHelper.sendApiCall(apiData, call)
    }
}
