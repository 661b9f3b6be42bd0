/*
 * Turns the reply to a list POST from ListRepository.loadData into a Resource on the same response
 * live data as the GET. A "success" status gives success, and anything else gives an error.
 */
package app.edition.form

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionGenericListResponse
import retrofit2.Call
import retrofit2.Response

class ListPostCallback(private val repository: ListRepository) : ApiCallback<EditionGenericListResponse>() {
    override fun onFailureImpl(call: Call<EditionGenericListResponse>?, throwable: Throwable?) {
        repository.responseLiveData.postValue(Resource.error())
    }

    override fun onResponseImpl(
        call: Call<EditionGenericListResponse>,
        response: Response<EditionGenericListResponse>
    ) {
        // For example, a body with status "error" and message "Try again" posts
        // Resource.error("Try again").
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
