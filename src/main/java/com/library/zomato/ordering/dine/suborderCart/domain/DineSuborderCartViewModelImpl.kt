package com.library.zomato.ordering.dine.suborderCart.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.service.ServiceFactory
import app.ordering.dine.base.actions.handler.DineActionHandler
import app.ordering.dine.base.actions.handler.models.ActionRequest
import app.ordering.dine.base.actions.handler.models.ActionResult
import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartPageData
import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartPageModel
import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderCartService
import com.library.zomato.ordering.dine.suborderCart.data.DineSuborderUserDetails
import com.library.zomato.ordering.dine.tableReview.view.DineTableReviewInitModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.common.utils.network.status.NetworkUtils
import kotlin.coroutines.CoroutineContext

/**
 * The table's suborder cart: loads it (by the deep link's query) through [actionHandler], which keeps
 * the page model, offers to drop the items no longer served, and runs the payment through the
 * screen's [uiHandler].
 */
class DineSuborderCartViewModelImpl(
    val actionHandler: DineActionHandler,
    val uiHandler: UIHandler,
    private val service: DineSuborderCartService = ServiceFactory.create(DineSuborderCartService::class.java)
) : ViewModel(), CoroutineScope {

    /** The screen's side of the payment. */
    interface UIHandler {
        fun promptPayment()
        fun processPayment()
    }

    class ImplHolder(val viewModel: DineSuborderCartViewModelImpl)

    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.IO

    var pageData: DineSuborderCartPageData? = null
    var isPaymentInProgress = false

    val pageModel: LiveData<DineSuborderCartPageModel> = MediatorLiveData<DineSuborderCartPageModel>().apply {
        addSource(actionHandler.getPageModel(), PageModelObserver(this))
    }
    /** The items of the cart's error and whether the user dropped them. */
    val itemPairLiveData = MutableLiveData<Pair<List<CartItemErrorItemData>, Boolean>?>()
    /** The id of an item kept after its error, to show it to the user. */
    val highlightLiveData = MutableLiveData<String?>()
    val itemsToTrack = MutableLiveData<List<DineSuborderUserDetails>?>()
    val processingTextLiveData = MutableLiveData<String>()
    val recommendedItemsScrollLiveData = MutableLiveData<DineTableReviewInitModel>()

    fun reload() {
        launch(LoadPageExceptionHandler(CoroutineExceptionHandler, this)) {
            actionHandler.handleActionRequest(ActionRequest.Loading)
            val data = service.fetchPage(NetworkUtils.getQueryMap(actionHandler.deeplinkPostbackParams))
            pageData = data
            actionHandler.handleActionResult(ActionResult.PageLoaded(data))
            ItemsToTrackAction5(this@DineSuborderCartViewModelImpl).invoke()
            if (!data.unavailableItems.isNullOrEmpty()) handleUnavailableItems()
        }
    }

    /** The user's answer to the unavailable items: drop them from the cart, or keep them. */
    fun onUnavailableItemsAnswered(drop: Boolean) {
        val items = pageData?.unavailableItems.orEmpty()
        (if (drop) CartErrorItemsAction2(this, items) else CartErrorItemsAction1(this, items)).invoke()
    }

    fun onCartErrorDismissed() = ResetLiveDataAction3(this).invoke()

    fun onPayClicked() = PaymentPromptAction(ImplHolder(this)).invoke()

    fun onPaymentConfirmed() {
        isPaymentInProgress = true
        ProcessingPaymentTextAction(ImplHolder(this)).invoke()
    }

    fun onPaymentFinished() {
        isPaymentInProgress = false
        ReloadAction8(this).invoke()
    }

    fun openTableReview() = SendOrderTableReviewAction(this).invoke()

    companion object {
        /** Drops [items] from the shown cart when [drop], else highlights the first of them. */
        fun updateItems(viewModel: DineSuborderCartViewModelImpl, items: List<CartItemErrorItemData>, drop: Boolean) {
            viewModel.itemPairLiveData.postValue(items to drop)
            if (drop) {
                val ids = items.map { it.id }.toSet()
                viewModel.pageData = viewModel.pageData?.let { data ->
                    data.copy(items = data.items?.filterNot { it.id in ids }, unavailableItems = null)
                }
                viewModel.actionHandler.handleActionResult(ActionResult.PageLoaded(viewModel.pageData))
            } else {
                viewModel.highlightLiveData.postValue(items.firstOrNull()?.id)
            }
        }
    }
}
