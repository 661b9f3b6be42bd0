/*
 * Starts fetching and submitting one form over EditionApi, each time posting a loading Resource
 * before the call is enqueued so that observers see loading first. GetFormCallback and
 * PostFormCallback receive this repository and write the asynchronous results back as success or
 * error. They post into the LiveData reached through getFormResult and getSubmitResult, which both
 * come from formRepository.
 */
package edition.form.callback

import app.network.api.service.ServiceFactory
import app.edition.api.EditionApi
import app.edition.api.EditionDeepLinkRouter
import app.modules.library.edition.form.base.repo.EditionFormRepository
import com.zomato.commons.network.Resource
import com.zomato.library.edition.form.additional.models.EditionFormAdditionalPostResponse
import com.zomato.library.edition.form.base.repo.FormRepository
import com.zomato.library.edition.form.basic.models.EditionFormGetRequestModel
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.form.basic.models.EditionFormPostRequestModel
import androidx.lifecycle.MutableLiveData

class EditionFormRepositoryImpl(): EditionFormRepository<EditionFormGetRequestModel, EditionFormGetResponseModel, EditionFormPostRequestModel, EditionFormAdditionalPostResponse> {

    /**
     * Owner of the form and submit LiveData that the two getters below return.
     */
    val formRepository = FormRepository<EditionFormGetRequestModel, EditionFormGetResponseModel, EditionFormPostRequestModel, EditionFormAdditionalPostResponse>()

    val editionApi = ServiceFactory.create(EditionApi::class.java)

    override fun fetchForm(formRequestModel: EditionFormGetRequestModel) {
        // The request model is not sent; the form is always fetched from the same URL
        getFormResult().postValue(Resource.loading())
        editionApi.getFormInfo(EditionDeepLinkRouter.CKYC_PAGE_URL).enqueue(GetFormCallback(this))
    }

    override fun submitForm(postFormModel: EditionFormPostRequestModel) {
        getSubmitResult().postValue(Resource.loading())
        // postFormModel is sent as the request body to the fixed submit URL, and the callback gets
        // this repository so it can post the outcome.
        editionApi.postFormAdditional(EditionDeepLinkRouter.CKYC_SUBMIT_URL, postFormModel).enqueue(PostFormCallback(this))
    }

    override fun getSubmitResult(): MutableLiveData<Resource<EditionFormAdditionalPostResponse>> {
        return formRepository.getSubmitLiveData()
    }

    override fun getFormResult(): MutableLiveData<Resource<EditionFormGetResponseModel>> {
        return formRepository.getFormLiveData()
    }

}
