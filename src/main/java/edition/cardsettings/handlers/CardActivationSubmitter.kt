/*
 * Submits card activation as a form. It posts a loading state to the inherited submit live data,
 * sends the request asynchronously, and posts a success or error result from the callback.
 */
package edition.cardsettings.handlers

import com.zomato.commons.common.APIRequestType
import com.zomato.commons.network.Resource
import com.zomato.library.edition.cardactivation.EditionCardActivationSubmitResponse
import com.zomato.library.edition.misc.models.EditionOTPRequestModel
import app.edition.api.EditionApi
import app.edition.form.FormRepository2
import app.network.api.service.ApiCallback
import retrofit2.Call
import retrofit2.Response

class CardActivationSubmitter(private val services: EditionApi) : FormRepository2(services) {
    override fun submitForm(url: String, apiRequestType: APIRequestType, postBody: String) {
        // postValue can be called from any thread, so observers see loading before whichever
        // result the callback posts later.
        submitLiveData.postValue(Resource.loading())
        // The request goes to the given url with an OTP request model built from null, whatever
        // the given body.
        services.submitCardActivation(url, EditionOTPRequestModel(null)).enqueue(
                object : ApiCallback<EditionCardActivationSubmitResponse?>() {
                    override fun onFailureImpl(
                            call: Call<EditionCardActivationSubmitResponse?>?,
                            t: Throwable?
                    ) {
                        submitLiveData.postValue(Resource.error())
                    }

                    override fun onResponseImpl(
                            call: Call<EditionCardActivationSubmitResponse?>,
                            response: Response<EditionCardActivationSubmitResponse?>
                    ) {
                        // Only a body whose status equals "success" counts as success, and the
                        // return skips the error post below. For example, status "failed" falls
                        // through to an error.
                        response.body()?.takeIf { it.status == "success" }?.let { body ->
                            submitLiveData.postValue(Resource.success(body))
                            return
                        }
                        // A missing body or a non-success status becomes an error. It carries the
                        // body's message, or the HTTP status message when the body or its message
                        // is null.
                        submitLiveData.postValue(
                                Resource.error(response.body()?.message ?: response.message())
                        )
                    }
                }
        )
    }
}
