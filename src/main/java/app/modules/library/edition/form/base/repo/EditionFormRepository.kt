package app.modules.library.edition.form.base.repo

import androidx.lifecycle.MutableLiveData
import com.zomato.commons.network.Resource

/** A form page's source: it fetches the form ([getFormResult]) and posts the filled form ([getSubmitResult]). */
interface EditionFormRepository<GetRequest, GetResponse, PostRequest, PostResponse> {
    fun fetchForm(formRequestModel: GetRequest)
    fun submitForm(postFormModel: PostRequest)
    fun getFormResult(): MutableLiveData<Resource<GetResponse>>
    fun getSubmitResult(): MutableLiveData<Resource<PostResponse>>
}
