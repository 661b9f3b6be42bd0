package payments.zomato.paymentkit.paymentmethodsv2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResponse
import app.network.api.service.ApiCallback
import app.payments.sections.SectionsResponse
import com.zomato.commons.network.Resource
import okhttp3.FormBody
import okhttp3.RequestBody
import paykit.core.sdk.api.ApiClient
import payments.zomato.paymentkit.cards.response.CardResponse
import payments.zomato.paymentkit.models.GSONGenericResponseObject
import retrofit2.Call
import retrofit2.Response

/**
 * The payment options page's state: the user's payment methods by section, and the state of a
 * removal. A removal that succeeds fetches the methods again.
 */
class PaymentOptionsViewModel : ViewModel() {

    val sections = MutableLiveData<Resource<SectionsResponse>>()
    val removeVpaState = MutableLiveData<Resource<GSONGenericResponseObject.GsonGenericResponseContainer>>()
    val removeCardState = MutableLiveData<Resource<ApiResponse<CardResponse>>>()
    val removeRequestState = MutableLiveData<Resource<GSONGenericResponseObject.GsonGenericResponseContainer>>()

    init {
        fetchSections()
    }

    fun fetchSections() {
        sections.value = Resource.loading()
        ApiClient.instance().getPaymentMethodsV3(FormBody.Builder().build(), emptyMap())
            .enqueue(object : ApiCallback<ApiResponse<SectionsResponse>>() {
                override fun onResponse(call: Call<ApiResponse<SectionsResponse>>, response: Response<ApiResponse<SectionsResponse>>) {
                    val data = response.body()?.data
                    sections.value = if (response.isSuccessful && data != null) Resource.success(data) else Resource.error()
                }

                override fun onFailure(call: Call<ApiResponse<SectionsResponse>>, t: Throwable) {
                    sections.value = Resource.error(t.message)
                }
            })
    }

    /** Turns off single-click payments of the card. */
    fun disableSingleClick(cardId: Int) {
        ApiClient.instance().disableVSC(FormBody.Builder().add("card_id", cardId.toString()).build())
            .enqueue(RemovalCallback(MutableLiveData<Resource<Unit>>()))
    }

    /** Posts a change of the user's payment preferences (such as a bank's removal). */
    fun submitRequest(body: RequestBody) {
        removeRequestState.value = Resource.loading()
        ApiClient.instance().overridePaymentPref(body).enqueue(RemovalCallback(removeRequestState))
    }

    /** Reports a removal's answer into its state; a removal that succeeds fetches the methods again. */
    inner class RemovalCallback<T>(private val state: MutableLiveData<Resource<T>>) : ApiCallback<T>() {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                state.value = Resource.success(response.body())
                fetchSections()
            } else {
                state.value = Resource.error()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            state.value = Resource.error(t.message)
        }
    }
}
