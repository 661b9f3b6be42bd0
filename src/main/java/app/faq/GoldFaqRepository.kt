/*
 * Loads gold FAQ content into LiveData. fetchData first posts a loading state. It then POSTs the
 * init model's params to the gold FAQ URL, and the callback turns the reply into a success or an
 * error. Observers of getFaqResult see that sequence for every fetch.
 */
package app.faq

import androidx.lifecycle.MutableLiveData
import app.api.urls.CartApi
import app.network.api.service.ApiCallback
import app.repository.FaqRepository
import com.application.zomato.red.screens.faq.data.GoldFaqInitModel
import com.application.zomato.red.screens.faq.data.GoldFaqResponse
import com.application.zomato.red.screens.faq.data.GoldFaqResponseContainer
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Response

class GoldFaqRepository(private val initModel: GoldFaqInitModel?, private val faqService: GoldFaqService) : FaqRepository {

    /**
     * One instance serves every fetch, and each call overwrites its value.
     */
    private val faqResult = MutableLiveData<Resource<GoldFaqResponse>>()

    override fun getFaqResult(): MutableLiveData<Resource<GoldFaqResponse>> {
        return faqResult
    }

    override fun fetchData() {
        // LiveData.setValue asserts the main thread, so fetchData must be called there.
        faqResult.value = Resource.Companion.loading<GoldFaqResponse>()
        val map = HashMap<String, Any>()
        // A null init model or null params sends an empty map as the body.
        initModel?.params?.let { map.putAll(it) }
        faqService.postFaq(CartApi.goldFaqUrl, map).enqueue(object : ApiCallback<GoldFaqResponseContainer>() {
            override fun onFailureImpl(call: Call<GoldFaqResponseContainer>?, e: Throwable?) {
                // A cancelled call returns early, which leaves the state at loading instead of
                // error.
                if (call != null && call.isCanceled()) return
                faqResult.value = Resource.Companion.error<GoldFaqResponse>()
            }

            override fun onResponseImpl(call: Call<GoldFaqResponseContainer>?, httpResponse: Response<GoldFaqResponseContainer>?) {
                val faqResponseContainer = httpResponse?.body()
                var response = if (faqResponseContainer != null) faqResponseContainer.response else null
                if (response != null) {
                    val faqs = response!!.faqs
                    // A null or empty FAQ list counts as an error, so a success state always
                    // carries at least one FAQ.
                    if (faqs != null && !faqs.isEmpty()) {
                        faqResult.value = Resource.Companion.success<GoldFaqResponse>(response)
                    } else {
                        faqResult.value = Resource.Companion.error<GoldFaqResponse>()
                    }
                } else {
                    faqResult.value = Resource.Companion.error<GoldFaqResponse>()
                }
            }
        })
    }
}
