package app.crystal.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.service.ServiceFactory
import com.google.gson.JsonObject
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The tracking page's answer in the form the first tracking page (CrystalViewModel) reads. */
interface CrystalPageService {
    @GET("order/crystal")
    fun fetchCrystal(@Query("tab_id") tabId: String, @Query("source") source: String?,
                     @QueryMap params: Map<String, String>): Call<CrystalResponse>
}

/**
 * The first tracking page's data: the page (CrystalResponse) for an order, fetched when asked (its
 * view model's CrystalResponseMapper schedules the polling), and the order page's actions and
 * ratings through the tracking repository of the kit.
 */
class CrystalRepository(private val pageService: CrystalPageService = ServiceFactory.create(CrystalPageService::class.java)) :
    app.order.kit.core.crystal.repository.CrystalRepository() {

    private val crystalResponse = MutableLiveData<Resource<CrystalResponse>>()

    fun getRefreshLiveData() = getRefreshTrigger()
    fun getTrackingMessageLiveData() = getTrackingPayload()
    fun getActionResponseLiveData() = getActionResponse()
    fun getCrystalResponseLiveData(): LiveData<Resource<CrystalResponse>> = crystalResponse
    fun getAlertLiveData() = getAlertResource()
    fun getCallMaskingLiveData() = getCallMasking()

    /** Fetches the page (loading keeps the last page's data); no polling of its own. */
    override fun fetchCrystalData(tabId: String, params: String?, source: String?) {
        crystalResponse.value = Resource.loading(crystalResponse.value?.data)
        val query = HashMap<String, String>()
        params?.let { query["params"] = it }
        pageService.fetchCrystal(tabId, source, query).enqueue(object : Callback<CrystalResponse> {
            override fun onResponse(call: Call<CrystalResponse>, response: Response<CrystalResponse>) {
                val body = response.body()
                crystalResponse.value = if (response.isSuccessful && body != null) Resource.success(body)
                    else Resource.error(response.message(), crystalResponse.value?.data)
            }

            override fun onFailure(call: Call<CrystalResponse>, t: Throwable) {
                crystalResponse.value = Resource.error(t.message, crystalResponse.value?.data)
            }
        })
    }

    fun performOtofAction(tabId: String, type: String) = updateOtof(tabId, type)

    fun performCrystalAction(postbackParams: String?, getParams: HashMap<String, String>?) = performAction(postbackParams, getParams)

    fun handleMqttMessage(topic: String, message: String?, tabId: String) = onMqttMessage(topic, message, tabId)

    /** Extra query params of the tip cart: none in this build. */
    fun getTipsExtraParams(): HashMap<String, String>? = null

    fun submitRestaurantRating(tabId: String, rating: Int, comment: String?, dishRating: String?) =
        rate(tabId, "rate_restaurant", "rating" to rating, "comment" to comment, "dish_rating" to dishRating)

    fun submitRiderRating(tabId: String, rating: Int, comment: String?) = rate(tabId, "rate_rider", "rating" to rating, "comment" to comment)

    fun submitDishRating(tabId: String, resId: Int, itemId: Int, rating: Int) =
        rate(tabId, "rate_dish", "res_id" to resId, "item_id" to itemId, "rating" to rating)

    /** A rating goes as an order action whose postback params name the order, the kind and its values. */
    private fun rate(tabId: String, type: String, vararg values: Pair<String, Any?>) {
        val postback = JsonObject().apply {
            addProperty("tab_id", tabId)
            addProperty("type", type)
            values.forEach { (key, value) -> value?.let { addProperty(key, it.toString()) } }
        }
        performAction(postback.toString(), null)
    }
}
