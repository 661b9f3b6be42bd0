/*
 * Turns the reply to a form GET into a Resource on the repository's response live data. A body
 * whose status is "success" becomes success; every other outcome becomes an error.
 */
package app.edition.form

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionGenericFormGetResponse
import retrofit2.Call
import retrofit2.Response

class FormGetCallback(private val repository: FormRepository2) : ApiCallback<EditionGenericFormGetResponse>() {

    /**
     * When the call fails, Resource.error() is posted with no message.
     */
    override fun onFailureImpl(call: Call<EditionGenericFormGetResponse>?, throwable: Throwable?) {
        repository.responseLiveData.postValue(Resource.error())
    }

    override fun onResponseImpl(
        call: Call<EditionGenericFormGetResponse>,
        response: Response<EditionGenericFormGetResponse>
    ) {
        // A null body or any status other than "success" falls through to the error post below.
        response.body()?.let { body ->
            if (body.status == "success") {
                repository.responseLiveData.postValue(Resource.success(body))
                return
            }
        }
        // Prefer the server's message, fall back to the HTTP status message
        repository.responseLiveData.postValue(Resource.error(response.body()?.message.takeIf { !it.isNullOrBlank() } ?: response.message()))
    }
}
