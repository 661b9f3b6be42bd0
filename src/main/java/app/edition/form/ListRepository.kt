/*
 * Loads a generic list page and exposes its parts through the EditionRepository interface.
 * loadData posts loading to responseLiveData and then sends a GET or POST; the matching callback
 * posts success or error to that same live data. The get methods pull items, buttons, popup and
 * footer out of a response, returning null whenever it is not an EditionGenericListResponse. This
 * class never posts to submitLiveData.
 */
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
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.library.edition.misc.models.EditionGenericListResponse
import com.zomato.ui.lib.data.button.ButtonData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ListRepository(val service: EditionApi) : EditionRepository {
    override val responseLiveData: MutableLiveData<Resource<EditionBaseResponse>> = MutableLiveData()
    /**
     * Required by EditionRepository; no code in this class writes to it.
     */
    override val submitLiveData: MutableLiveData<Resource<EditionGenericFormPostResponse>> = MutableLiveData()

    /**
     * Each call builds a new FooterData2 from four list fields. A response of another type gives
     * null rather than an empty footer.
     */
    override fun getFooterData(response: EditionBaseResponse?): FooterData2? {
        return (response as? EditionGenericListResponse)?.let {
            FooterData2(
                it.footerTextData,
                it.submitButtonData,
                it.skipButtonData,
                it.locationModel
            )
        }
    }

    override fun getCloseButton(response: EditionBaseResponse?): ButtonData? {
        return (response as? EditionGenericListResponse)?.closeButton
    }

    override fun getItems(response: EditionBaseResponse?): List<EditionGenericListDeserializer.TypeData>? {
        return (response as? EditionGenericListResponse)?.items
    }

    override fun getPopupDialog(response: EditionBaseResponse?): EditionAlertDialogData? {
        return (response as? EditionGenericListResponse)?.popupDialog
    }

    /**
     * This reads the same submitButtonData field that the footer is built from.
     */
    override fun getSubmitButton(response: EditionBaseResponse?): ButtonData? {
        return (response as? EditionGenericListResponse)?.submitButtonData
    }

    override fun submitForm(url: String, requestType: APIRequestType, postBody: String) {

    }

    override fun loadData(url: String, requestType: APIRequestType, body: String?) {
        // An empty URL posts an error without a loading state and sends no request. A URL such as
        // " " is not empty, so it is still requested.
        if (url.isEmpty()) {
            responseLiveData.postValue(com.zomato.commons.network.Resource.error())
            return
        }
        // Loading is posted before the request is enqueued, so it is queued ahead of the
        // callback's result. postValue can merge values posted before the main thread runs, so
        // observers may see only the later error or result.
        responseLiveData.postValue(com.zomato.commons.network.Resource.loading())
        when (requestType) {
            // No gRPC channel here: the page fails at once instead of loading for ever.
            APIRequestType.GRPC -> responseLiveData.postValue(Resource.error())
            // The reply goes through ListGetCallback, which posts to responseLiveData.
            APIRequestType.GET -> {
                service.getGenericList(url).enqueue(ListGetCallback(this))
            }
            APIRequestType.POST -> {
                // A null body becomes "{}", so the POST sends an empty JSON object. org.json
                // reparses the text, so a body that is not a JSON object throws JSONException
                // here, after loading has already been posted.
                val json = JSONObject(body ?: "{}").toString()
                val bodyPost = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
                // The reply goes through ListPostCallback, which posts to the same live data as
                // the GET branch.
                service.postGenericList(url, bodyPost).enqueue(ListPostCallback(this))
            }
        }
    }

    /**
     * Every response gives null here, whatever its type.
     */
    override fun getSubmitAction(response: EditionBaseResponse?): EditionAPIData? {
        return null
    }
}
