/*
 * Turns the repository's fetch and submit Resource streams into LiveData for the screen: curated
 * list items and the raw response from the fetch, phone verification data from either stream, and
 * the next action after a successful submit. Each derived stream uses Transformations.map, so its
 * function runs only while that stream has an active observer. Mapping fetch results into items
 * also stores childSnippets and reads bundle, so bundle must be set before a fetch result is
 * mapped if it is to affect the list. errorMessage and uiEvents are plain holders that this class
 * never writes.
 */
package edition.form.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.zomato.library.edition.misc.helpers.EditionGenericListCurator
import app.modules.library.edition.form.base.helper.FormRepositoryWrapper
import app.modules.library.edition.form.base.repo.EditionFormRepository
import edition.form.callback.EditionFormRepositoryImpl
import app.modules.library.edition.misc.event.EditionUiEvent
import app.modules.library.edition.misc.helper.ActionHelper
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer as EditionFormDeserializer
import com.zomato.library.edition.form.additional.models.EditionFormAdditionalPostResponse
import com.zomato.library.edition.form.basic.models.EditionFormGetRequestModel
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.form.basic.models.EditionFormPostRequestModel
import com.zomato.library.edition.form.basic.models.EditionPhoneVerificationModel
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.Transformations
import androidx.arch.core.util.Function
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import java.util.HashMap

class EditionFormViewModel(val editionRepo: EditionFormRepository<EditionFormGetRequestModel, EditionFormGetResponseModel, EditionFormPostRequestModel, EditionFormAdditionalPostResponse>) : ViewModel() {

    val cachedRepo = FormRepositoryWrapper(editionRepo)
    val actionHelper = ActionHelper()
    /**
     * Replaced on every fetch emission that formItems maps, and becomes null when the Resource has
     * no data or the template has no child snippets.
     */
    var childSnippets: HashMap<String, EditionFormDeserializer.TypeData>? = null
    var bundle: Bundle? = null

    /**
     * Status is not checked: any Resource carrying data is curated, while a null Resource or one
     * without data gives an empty list that replaces the earlier items.
     */
    val formItems: LiveData<List<UniversalRvData>?> = Transformations.map(editionRepo.getFormResult()) { o: Resource<EditionFormGetResponseModel>? ->
        if (o != null) {
            val model = o.data
            childSnippets = model?.formTemplate?.mapChildrenSnippets
            if (model != null)
                EditionGenericListCurator.curate(model.formTemplate?.formFieldList, bundle, childSnippets)
            else
                emptyList<UniversalRvData>()
        } else emptyList<UniversalRvData>()
    }

    /**
     * Passes the fetch data on whatever its status.
     */
    val formResponse: LiveData<EditionFormGetResponseModel?> = Transformations.map(editionRepo.getFormResult(), FormGetResponseMapper)

    val formPhoneVerification: LiveData<EditionPhoneVerificationModel?> = Transformations.map(editionRepo.getFormResult(), GetPhoneVerificationMapper)
    val postPhoneVerification: LiveData<EditionPhoneVerificationModel?> = Transformations.map(editionRepo.getSubmitResult(), PostPhoneVerificationMapper)

    val errorMessage = MutableLiveData<String>()
    val uiEvents = MutableLiveData<EditionUiEvent>()
    /**
     * Emits null for loading and error, and the response's nextAction only on success.
     */
    val nextAction: LiveData<EditionActionItemData?> = Transformations.map(editionRepo.getSubmitResult(), NextActionMapper)

    object FormGetResponseMapper : Function<Resource<EditionFormGetResponseModel>, EditionFormGetResponseModel?> {
        override fun apply(input: Resource<EditionFormGetResponseModel>): EditionFormGetResponseModel? {
            // The is-check only rejects null, so data is returned as it is.
            return input.data.takeIf { it is EditionFormGetResponseModel } as EditionFormGetResponseModel?
        }
    }

    object NextActionMapper : Function<Resource<EditionFormAdditionalPostResponse>, EditionActionItemData?> {
        override fun apply(input: Resource<EditionFormAdditionalPostResponse>): EditionActionItemData? {
            return input.takeIf {
                it.status == Resource.Status.SUCCESS
            }?.let {
                input.data?.nextAction
            }
        }
    }

    object GetPhoneVerificationMapper: Function<Resource<EditionFormGetResponseModel>, EditionPhoneVerificationModel?> {
        override fun apply(input: Resource<EditionFormGetResponseModel>): EditionPhoneVerificationModel? {
            return input.takeIf {
                it.status == Resource.Status.SUCCESS
            }?.let {
                input.data?.phoneVerificationModel
            }
        }
    }

    object PostPhoneVerificationMapper: Function<Resource<EditionFormAdditionalPostResponse>, EditionPhoneVerificationModel?> {
        override fun apply(resource: Resource<EditionFormAdditionalPostResponse>): EditionPhoneVerificationModel? {
            return resource.takeIf {
                it.status == Resource.Status.SUCCESS
            }?.let {
                // A model is built only when both countryID and phoneNumber are non-null;
                // countryID 5, for example, becomes the string "5", with an empty second argument
                // and the last two left null.
                resource.data?.countryID.takeIf { resource.data?.phoneNumber != null }?.let {
                    EditionPhoneVerificationModel(
                            resource.data?.countryID.toString(),
                            "",
                            resource.data?.phoneNumber,
                            resource.data?.subTitle,
                            null,
                            null
                    )
                }
            }
        }
    }

    companion object {
        class Factory(val editionFormRepo: EditionFormRepositoryImpl) : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Because T is erased, the cast is not checked here, so an EditionFormViewModel
                // around the given repository is returned for whatever modelClass is asked.
                return EditionFormViewModel(editionFormRepo) as? T ?: super.create(modelClass)
            }
        }
    }
}
