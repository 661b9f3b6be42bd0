/*
 * Turns the reply to a form submission into a Resource on the repository's submit live data, which
 * is kept apart from the page's response live data. Success needs both a "success" status and a
 * non-null next action.
 */
package app.edition.form

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import retrofit2.Call
import retrofit2.Response

class FormSubmitCallback(private val repository: FormRepository2) : ApiCallback<EditionGenericFormPostResponse>() {
    override fun onFailureImpl(call: Call<EditionGenericFormPostResponse>?, throwable: Throwable?) {
        repository.submitLiveData.postValue(Resource.error())
    }

    override fun onResponseImpl(
        call: Call<EditionGenericFormPostResponse>,
        response: Response<EditionGenericFormPostResponse>
    ) {
        response.body()?.let { body ->
            if (body.status == "success" && body.nextAction != null) {
                repository.submitLiveData.postValue(Resource.success(body))
                return
            }
        }
        // Prefer the server's message, fall back to the HTTP status message
        repository.submitLiveData.postValue(Resource.error(response.body()?.message.takeIf { !it.isNullOrBlank() } ?: response.message()))
    }
}
