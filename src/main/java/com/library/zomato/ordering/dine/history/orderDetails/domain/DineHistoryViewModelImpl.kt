/*
 * A ViewModel that hands user actions and page loads to the repository, and exposes the
 * repository's page model plus a one-shot action stream. loadPage reports Loading, then fetches
 * the order on the IO dispatcher using the repository's deeplink query map, then passes the result
 * back as a loaded result. A failure in that load goes to LoadPageExceptionHandler. Page state
 * lives in the repository; this class only keeps references to its LiveData and to the action
 * event.
 */
package com.library.zomato.ordering.dine.history.orderDetails.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.library.zomato.ordering.dine.commons.snippets.suborderHeader.ZDineMenuSubOrderHeaderData
import com.library.zomato.ordering.dine.history.DineHistoryOrderPageData
import com.library.zomato.ordering.dine.history.orderDetails.data.DineHistoryPageModel
import com.zomato.ui.lib.data.action.ActionItemData

import shared.ordering.core.library.dine.history.details.domain.DefaultPaymentHandler
import shared.ordering.core.library.dine.history.details.domain.DineHistoryAction
import shared.ordering.core.library.dine.history.details.domain.DineHistoryRepository
import shared.ordering.core.library.dine.history.details.domain.DineHistoryResult
import shared.ordering.core.library.dine.history.details.domain.DineHistoryViewModel
import app.commons.utils.events.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class DineHistoryViewModelImpl(
    private val fetcher: DefaultPaymentHandler,
    val repo: DineHistoryRepository
) : ViewModel(), DineHistoryViewModel, CoroutineScope {

    /**
     * Taken once at construction, so every getPageModel call returns this same LiveData.
     */
    private val pageModel: LiveData<DineHistoryPageModel> = repo.getPageModel()
    private val actionLiveData: SingleLiveEvent<ActionItemData> = SingleLiveEvent()

    /**
     * Built on viewModelScope's job, so launched work is cancelled when the ViewModel is cleared;
     * Dispatchers.Default replaces that scope's dispatcher.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.Default

    override fun onSubOrderHeaderAction(data: ZDineMenuSubOrderHeaderData?, itemId: Int,
                                        isSelected: Boolean) {
        // A null header sends nothing to the repository.
        data?.let {
            repo.handleActionRequest(
                    DineHistoryAction.SubOrderHeader(it, itemId, isSelected))
        }
    }

    override fun getActionLiveData(): SingleLiveEvent<ActionItemData> = actionLiveData

    override fun loadPage() {
        // Failures thrown in this block go to LoadPageExceptionHandler instead of being rethrown
        // here.
        launch(LoadPageExceptionHandler(this)) {
            // Loading is sent before the fetch suspends, so the repository can show a loading
            // state while it waits.
            repo.handleActionRequest(DineHistoryAction.Loading)
            val restaurantDeliveryStatus: DineHistoryOrderPageData? = fetchHistoryOrderData()
            repo.handleActionResult(DineHistoryResult.DineHistoryOrderLoaded(restaurantDeliveryStatus))
        }
    }

    override fun getPageModel(): LiveData<DineHistoryPageModel> = pageModel

    override fun postAction(actionData: ActionItemData) {
        // postValue is used because callers may be on Default or IO threads rather than the main
        // thread.
        actionLiveData.postValue(actionData)
    }

    // Fetches the order on the IO dispatcher, starting from empty page data
    suspend fun fetchHistoryOrderData(): DineHistoryOrderPageData? {
        var pageData: DineHistoryOrderPageData? = DineHistoryOrderPageData()
        withContext(Dispatchers.IO) {
            val queryMap = HashMap<String, String>()
            // The entries go into a new HashMap, so fetchOrder gets its own map rather than the
            // repository's.
            queryMap.putAll(repo.getDeeplinkQueryMap())
            pageData = fetcher.fetchOrder(queryMap)
        }
        // Whatever fetchOrder returned, including null, replaces the initial empty data; if it
        // throws, nothing is returned.
        return pageData
    }

}
