package edition.form.callback

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.form.additional.models.EditionFormAdditionalPostResponse
import retrofit2.Call
import retrofit2.Response

/**
 * Same rules as GetFormCallback, but posts to the submit result, so a form fetch and a submit
 * never overwrite each other.
 */
class PostFormCallback(val repository: EditionFormRepositoryImpl) : ApiCallback<EditionFormAdditionalPostResponse>() {

    override fun onFailureImpl(call: Call<EditionFormAdditionalPostResponse>, throwable: Throwable) {
        // The throwable is dropped, so the error reaches observers without a message.
        repository.getSubmitResult().postValue(Resource.error())
    }

    override fun onResponseImpl(call: Call<EditionFormAdditionalPostResponse>, response: Response<EditionFormAdditionalPostResponse>) {

        val model = response.body()?.let{
            it.takeIf { it.status == "success" }
        }

        // Only a status of exactly "success" counts. Anything else, or a missing body, posts an
        // error using the body message or response.message().
        model?.let {
            repository.getSubmitResult().postValue(Resource.success(it))
        } ?: repository.getSubmitResult().postValue(Resource.error(response.body()?.message ?: response.message()))


    }

}
