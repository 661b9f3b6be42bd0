/*
 * Sends a saved card's id and name to the recache endpoint and publishes the outcome through
 * result: loading first, then either success with the response or error.
 */
package payments.cards.recache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import payments.cards.api.WinecellarServices
import payments.cards.request.CardRecacheRequest
import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.cards.response.CardRecacheResponse
import retrofit2.Call
import retrofit2.Response

/**
 * Recaches a saved card and exposes the result
 */
class CardRecacheRepository(private val service: WinecellarServices) {

    private val mutableResult = MutableLiveData<Resource<CardRecacheResponse>>()

    val result: LiveData<Resource<CardRecacheResponse>> = mutableResult

    /**
     * Calls the recache api and emit results in [result]
     */
    fun recache(request: CardRecacheRequest) {
        // Set before enqueueing, so observers see loading before either callback can post a
        // result.
        mutableResult.value = Resource.loading()
        service.recacheCard(request.cardId, request.cardName).enqueue(
                object : ApiCallback<CardRecacheResponse>() {
                    // Any transport failure becomes a bare error that carries no message.
                    override fun onFailure(call: Call<CardRecacheResponse>?, t: Throwable?) {
                        mutableResult.value = Resource.error()
                    }

                    override fun onResponse(call: Call<CardRecacheResponse>, response: Response<CardRecacheResponse>) {
                        val body = response.body()
                        // A successful HTTP code with a null body still counts as an error; the
                        // body's own status is checked by the view model, not here.
                        if (response.isSuccessful && body != null) {
                            mutableResult.value = Resource.success(body)
                        } else {
                            mutableResult.value = Resource.error()
                        }
                    }
                })
    }
}
