package app.edition.form

import androidx.lifecycle.MutableLiveData
import app.edition.api.EditionApi
import app.edition.footer.FooterData2
import com.zomato.library.edition.misc.interfaces.EditionRepository
import com.zomato.commons.common.APIRequestType
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.library.edition.misc.interfaces.EditionBaseResponse
import com.zomato.library.edition.misc.models.EditionAPIData
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.misc.models.EditionGenericFormGetResponse
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.lib.data.button.ButtonData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Form-screen repository. Popup dialog and footer are always null here. Accessors return null for
 * null or non-form responses instead of throwing.
 */
open class FormRepository2(val service: EditionApi) : EditionRepository {
    override val responseLiveData: MutableLiveData<Resource<EditionBaseResponse>> = MutableLiveData()
    override val submitLiveData: MutableLiveData<Resource<EditionGenericFormPostResponse>> = MutableLiveData()

    override fun getItems(response: EditionBaseResponse?): List<EditionGenericListDeserializer.TypeData>? {
        // A cast failure yields null, so callers see an empty list source rather than a crash.
        return (response as? EditionGenericFormGetResponse)?.form?.formFieldList
    }

    override fun getSubmitAction(response: EditionBaseResponse?): EditionAPIData? {
        return (response as? EditionGenericFormGetResponse)?.submitAction
    }

    override fun getCloseButton(response: EditionBaseResponse?): ButtonData? {
        return (response as? EditionGenericFormGetResponse)?.closeButton
    }

    override fun getPopupDialog(response: EditionBaseResponse?): EditionAlertDialogData? {
        return null
    }

    override fun getSubmitButton(response: EditionBaseResponse?): ButtonData? {
        return (response as? EditionGenericFormGetResponse)?.submitButton
    }

    override fun submitForm(url: String, requestType: APIRequestType, postBody: String) {
        // Loading is posted before the request so it always reaches observers before the
        // callback's result.
        // A GET's result goes to the response live data, so submit loading is not posted for it.
        if (requestType != APIRequestType.GET) submitLiveData.postValue(com.zomato.commons.network.Resource.loading())
        when (requestType) {
            // No gRPC channel here: the post fails at once instead of loading for ever.
            APIRequestType.GRPC -> submitLiveData.postValue(Resource.error())
            APIRequestType.GET -> {
                // A GET reloads the form, so its result goes to the response live data
                service.getGenericForm(url).enqueue(FormGetCallback(this))
            }
            APIRequestType.POST -> {
                // Round-trips through JSONObject so only valid JSON is sent. Malformed postBody
                // throws JSONException here after loading was posted, and no request goes out.
                val json = JSONObject(postBody).toString()
                val bodyPost = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
                service.postGenericForm(url, bodyPost).enqueue(FormSubmitCallback(this))
            }
        }
    }

    override fun getFooterData(response: EditionBaseResponse?): FooterData2? {
        return null
    }

    override fun loadData(url: String, requestType: APIRequestType, body: String?) {
        // Posted first so the loading state precedes the callback's success or error on
        // responseLiveData.
        responseLiveData.postValue(com.zomato.commons.network.Resource.loading())
        when (requestType) {
            // No gRPC channel here: the page fails at once instead of loading for ever.
            APIRequestType.GRPC -> responseLiveData.postValue(Resource.error())
            APIRequestType.GET -> {
                service.getGenericForm(url).enqueue(FormGetCallback(this))
            }
            APIRequestType.POST -> {
                // A null body is sent as an empty JSON object. Malformed text throws JSONException
                // before any request is made.
                val json = JSONObject(body ?: "{}").toString()
                val bodyPost = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
                // The query result reloads the form, so FormResendCallback posts to
                // responseLiveData.
                service.postGenericFormQuery(url, bodyPost).enqueue(FormResendCallback(this))
            }
        }
    }
}
