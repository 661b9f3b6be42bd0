package app.modules.library.edition.form.base.helper

import app.modules.library.edition.form.base.repo.EditionFormRepository
import com.zomato.commons.network.Resource

/** The form's repository, fetching the form only while it holds none loaded (a page shown again keeps its form and entries). */
class FormRepositoryWrapper<GetRequest, GetResponse, PostRequest, PostResponse>(
    val repository: EditionFormRepository<GetRequest, GetResponse, PostRequest, PostResponse>
) {
    fun fetchForm(formRequestModel: GetRequest) {
        val current = repository.getFormResult().value
        if (current?.status != Resource.Status.SUCCESS && current?.status != Resource.Status.LOADING) repository.fetchForm(formRequestModel)
    }
}
