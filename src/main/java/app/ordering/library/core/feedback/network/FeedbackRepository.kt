package app.ordering.library.core.feedback.network

import androidx.lifecycle.MutableLiveData
import com.library.zomato.ordering.feedback.FeedbackInitModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The review of the order that initModel names (its postback params): fetchData asks for the page,
 * which pageLiveData then holds (null on a failure, with the reason in errorLiveData); submit sends
 * the review with the same params.
 */
class FeedbackRepository(val initModel: FeedbackInitModel, private val service: FeedbackService) {

    val loadingLiveData = MutableLiveData<Boolean>()
    val pageLiveData = MutableLiveData<FeedbackPageResponse?>()
    val errorLiveData = MutableLiveData<String?>()

    private val params: Map<String, String>
        get() = initModel.postbackParams ?: emptyMap()

    fun fetchData() {
        loadingLiveData.value = true
        service.getFeedbackPage(params).enqueue(object : Callback<FeedbackPageResponse> {
            override fun onResponse(call: Call<FeedbackPageResponse>, response: Response<FeedbackPageResponse>) {
                loadingLiveData.value = false
                val body = response.body()
                if (body != null && body.status == "success") {
                    pageLiveData.value = body
                } else {
                    errorLiveData.value = body?.message ?: errorMessage(response)
                }
            }

            override fun onFailure(call: Call<FeedbackPageResponse>, t: Throwable) {
                loadingLiveData.value = false
                errorLiveData.value = null
            }
        })
    }

    fun submit(fields: Map<String, String>, callback: Callback<FeedbackSubmitResponse>) {
        service.submitFeedback(params + fields).enqueue(callback)
    }

    companion object {
        /** The message of a refused request's body, if it has one. */
        fun errorMessage(response: Response<*>): String? = try {
            com.google.gson.JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message")?.asString
        } catch (e: Exception) {
            null
        }
    }
}
