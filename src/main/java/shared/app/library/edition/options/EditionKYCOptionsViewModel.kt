package shared.app.library.edition.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.edition.api.EditionApi
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.form.generic.EditionOverlayFactory
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.google.gson.Gson
import com.zomato.commons.network.Resource
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.options.EditionKYCOptionsGetRequestModel
import com.zomato.library.edition.options.EditionKYCOptionsGetResponseModel
import com.zomato.library.edition.options.EditionKYCOptionsPostResponseModel
import com.zomato.library.edition.options.EditionOptionPostRequestModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Response

/** Asks for the KYC options page (kyc/page) and posts the chosen option (kyc/submit). */
class EditionKYCOptionsRequester(private val api: EditionApi = ServiceFactory.create(EditionApi::class.java)) {
    val pageLiveData = MutableLiveData<Resource<EditionKYCOptionsGetResponseModel>>()
    val submitLiveData = MutableLiveData<Resource<EditionKYCOptionsPostResponseModel>>()

    /** The page; the request's params (a refresh's postback) go in the body. */
    fun fetch(request: EditionKYCOptionsGetRequestModel) {
        pageLiveData.value = Resource.loading()
        val body = Gson().toJson(mapOf("postback_params" to request.requestParam)).toRequestBody("application/json".toMediaType())
        api.queryKycOptions(EditionDeepLinkRouter.KYC_PAGE_URL, body).enqueue(Callback(pageLiveData) { it.status })
    }

    fun post(request: EditionOptionPostRequestModel) {
        submitLiveData.value = Resource.loading()
        api.PostKycOptions(EditionDeepLinkRouter.KYC_SUBMIT_URL, request).enqueue(Callback(submitLiveData) { it.status })
    }

    /** Only a reply whose status is "success" is one; else its message, else the HTTP one. */
    private class Callback<T>(private val target: MutableLiveData<Resource<T>>, private val status: (T) -> String?) : ApiCallback<T>() {
        override fun onResponseImpl(call: Call<T>, response: Response<T>) {
            val body = response.body()
            target.postValue(if (body != null && status(body) == "success") Resource.success(body)
                else Resource.error((body as? EditionFormGetResponseModel)?.message
                    ?: (body as? EditionKYCOptionsPostResponseModel)?.message ?: response.message()))
        }

        override fun onFailureImpl(call: Call<T>, t: Throwable) {
            target.postValue(Resource.error(t.message))
        }
    }
}

/** A page request's state, and its failure as an overlay whose retry asks again. */
class KycPageState(private val source: LiveData<out Resource<*>>) {
    fun getStateLiveData(): LiveData<Resource.Status> = Transformations.map(source) { it.status }

    fun getRetryLiveData(retry: () -> Unit): LiveData<NitroOverlayData?> = Transformations.map(source) {
        if (it.status == Resource.Status.ERROR) EditionOverlayFactory.builder.errorOverlay(1, it.message.orEmpty(), "", retry) else null
    }
}

/**
 * The KYC options page: its options (cards, radio options), banner, header and footer; choosing
 * one posts it, first asking the host for the location when the option needs it.
 */
class EditionKYCOptionsViewModel(val optionsRequester: EditionKYCOptionsRequester) : ViewModel() {
    /** The position of the option being chosen (the list scrolls back to it). */
    var stepperStateLiveData: Int? = null
    val searchResultsLiveData: Int? get() = stepperStateLiveData
    var latitude: String? = null
    var longitude: String? = null

    val itemPairLiveData = KycPageState(optionsRequester.pageLiveData)

    /** The loaded page (header, footer, submit button). */
    val userTriggeredItemPositions: LiveData<EditionFormGetResponseModel?> = Transformations.map(optionsRequester.pageLiveData) {
        if (it.status == Resource.Status.SUCCESS) it.data else null
    }

    /** The options of the loaded page. */
    val bannerLiveData: LiveData<List<UniversalRvData>?> = Transformations.map(optionsRequester.pageLiveData) {
        if (it.status == Resource.Status.SUCCESS) it.data?.kycCardData?.items.orEmpty() else null
    }

    /** The banner's text over the options. */
    val fabList: LiveData<TextData?> = Transformations.map(optionsRequester.pageLiveData) { it.data?.bannerData?.titleData }

    /** The page's location ask, for the host. */
    val locationModelLiveData = Transformations.map(optionsRequester.pageLiveData) { it.data?.locationModel }

    val submitLiveData: LiveData<Resource<EditionKYCOptionsPostResponseModel>> = optionsRequester.submitLiveData

    /** True when the chosen option needs the location before it can be posted. */
    val menuItemsLiveData = MutableLiveData<Boolean>()

    /** Whether a post is under way (the submit button shows it). */
    val itemsToTrack: LiveData<Boolean> = Transformations.map(optionsRequester.submitLiveData) { it.status == Resource.Status.LOADING }

    private var pendingId: String? = null

    /** An option chosen: posted at once, or after the host has the location when it needs it. */
    fun submitKycCard(shouldFetchLocation: Boolean, cardId: String?) {
        pendingId = cardId
        if (shouldFetchLocation && latitude == null) menuItemsLiveData.value = true
        else selectItem(shouldFetchLocation, cardId)
    }

    /** Posts the option, with the location when it needs it. */
    fun selectItem(shouldCaptureLocation: Boolean, id: String?) {
        val optionId = id ?: pendingId
        optionsRequester.post(
            if (shouldCaptureLocation) EditionOptionPostRequestModel(optionId, latitude, longitude)
            else EditionOptionPostRequestModel(optionId)
        )
    }

    companion object {
        class Factory(private val requester: EditionKYCOptionsRequester) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EditionKYCOptionsViewModel(requester) as T
        }
    }
}
