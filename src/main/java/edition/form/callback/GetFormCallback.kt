package edition.form.callback

import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import retrofit2.Call
import retrofit2.Response

/**
 * Turns a response into one value on the form result: success only for a body whose status is
 * "success", otherwise error.
 */
class GetFormCallback(val repository: EditionFormRepositoryImpl) : ApiCallback<EditionFormGetResponseModel>(){

    /**
     * The throwable is dropped, so observers get an error without a message.
     */
    override fun onFailureImpl(call: Call<EditionFormGetResponseModel>, throwable: Throwable) {
        repository.getFormResult().postValue(Resource.error())
    }

    override fun onResponseImpl(call: Call<EditionFormGetResponseModel>, response: Response<EditionFormGetResponseModel>) {

        val model = response.body()?.let {
            it.takeIf { it.status == "success" }
        }

        // The error message prefers the body's own message and falls back to response.message() when
        // there is no body or message.
        model?.let{
            repository.getFormResult().postValue(Resource.success(model))
        } ?: repository.getFormResult().postValue(Resource.error(response.body()?.message ?: response.message()))
    }

}
