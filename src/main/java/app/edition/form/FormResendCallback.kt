/*
 * Turns the reply to the form POST query that FormRepository2.loadData sends into a Resource on
 * the same response live data used for the form GET. A "success" status gives success, and
 * anything else gives an error.
 */
package app.edition.form

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionGenericFormGetResponse
import retrofit2.Call
import retrofit2.Response

class FormResendCallback(private val repository: FormRepository2) : ApiCallback<EditionGenericFormGetResponse>() {
    /**
     * When the call fails, an error with no message is posted.
     */
    override fun onFailureImpl(call: Call<EditionGenericFormGetResponse>?, throwable: Throwable?) {
        repository.responseLiveData.postValue(Resource.error())
    }

    override fun onResponseImpl(
        call: Call<EditionGenericFormGetResponse>,
        response: Response<EditionGenericFormGetResponse>
    ) {
        // For example, a body with status "failed" and message "" posts an error that carries
        // response.message().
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
