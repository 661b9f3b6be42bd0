/*
 * Turns the repository's two LiveData streams into the sheet's view state. The page fields map
 * responseLiveData and the post fields map submitLiveData, so each value is worked out again for
 * every new Resource while it is observed. The calls need an order: loadData keeps the body,
 * fetchData sends it, and submit reads the page already held.
 */
package com.zomato.library.edition.misc.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zomato.commons.common.APIRequestType
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.EditionDashboardCurator
import com.zomato.library.edition.misc.interfaces.EditionRepository
import com.zomato.library.edition.misc.interfaces.EditionViewModel
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils

/**
 * A sheet's page: fetched from [url] through [repository] with the kept request body; its entries
 * become rows, its submit button shows, and a submit posts the page's submit action.
 */
class EditionSheetViewModel(
    private val url: String,
    private val requestType: APIRequestType,
    private val repository: EditionRepository
) : ViewModel(), EditionViewModel {

    /**
     * Null until loadData runs, so a fetch before it sends no body.
     */
    private var requestParams: String? = null

    override val loadingLiveData: LiveData<Boolean> =
        Transformations.map(repository.responseLiveData) { it.status == Resource.Status.LOADING }

    override val errorLiveData: LiveData<String?> = Transformations.map(repository.responseLiveData) {
        if (it.status == Resource.Status.ERROR) {
            // An error without a message falls back to the generic text, so an ERROR never maps to
            // null.
            it.message ?: ResourceUtils.getString(R.string.something_went_wrong_generic)
        } else {
            null
        }
    }

    override val dataLiveData: LiveData<List<UniversalRvData>> = Transformations.map(repository.responseLiveData) {
        if (it.status == Resource.Status.SUCCESS) {
            // On success the page's entries go to the dashboard curator. Loading and error clear
            // the rows to an empty list.
            EditionDashboardCurator.buildDashboardItems(repository.getItems(it.data)?.toMutableList())
        } else {
            emptyList()
        }
    }

    override val submitLiveData: LiveData<ButtonData?> = Transformations.map(repository.responseLiveData) {
        // The button shows only while a loaded page is held; a new load or an error hides it.
        if (it.status == Resource.Status.SUCCESS) repository.getSubmitButton(it.data) else null
    }

    override val progressLiveData: LiveData<Boolean> =
        Transformations.map(repository.submitLiveData) { it.status == Resource.Status.LOADING }

    /** A post that succeeded with nothing to go on to. */
    override val successLiveData: LiveData<EditionGenericFormPostResponse?> = Transformations.map(repository.submitLiveData) {
        // This map and redirectLiveData split one SUCCESS reply by nextAction, so at most one of
        // them gets it. Loading or error push null to both.
        it.data?.takeIf { data -> it.status == Resource.Status.SUCCESS && data.nextAction == null }
    }

    /** A post that succeeded and names the next step. */
    override val redirectLiveData: LiveData<EditionGenericFormPostResponse?> = Transformations.map(repository.submitLiveData) {
        it.data?.takeIf { data -> it.status == Resource.Status.SUCCESS && data.nextAction != null }
    }

    override fun loadData(requestParams: String?) {
        this.requestParams = requestParams
    }

    override fun fetchData() {
        repository.loadData(url, requestType, requestParams)
    }

    /** Posts the loaded page's submit action (its URL and body), where the page has one. */
    override fun submit(): Boolean {
        // Uses the page in the last published Resource. With no data, no action or no URL, nothing
        // is posted and false is returned.
        val action = repository.getSubmitAction(repository.responseLiveData.value?.data) ?: return false
        val url = action.url ?: return false
        // A missing body is sent as an empty JSON object, and the post is always a POST, whatever
        // requestType fetched the page.
        repository.submitForm(url, APIRequestType.POST, action.body ?: "{}")
        return true
    }

    companion object {
        class Factory(
            private val url: String,
            private val requestType: APIRequestType,
            private val repository: EditionRepository
        ) : ViewModelProvider.Factory {
            /**
             * Builds this model whatever class is asked for.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EditionSheetViewModel(url, requestType, repository) as T
        }
    }
}
