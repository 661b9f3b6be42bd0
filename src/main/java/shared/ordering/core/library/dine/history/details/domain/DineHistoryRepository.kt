package shared.ordering.core.library.dine.history.details.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.library.zomato.ordering.dine.history.orderDetails.data.DineHistoryPageModel
import lib.common.utils.network.status.NetworkUtils

/**
 * Keeps the past order's page model: each action, result and error makes the next model.
 * [deeplinkQuery] is the query of the deep link that opened the page ("order_id=1").
 */
class DineHistoryRepository(private val deeplinkQuery: String?) {

    private val pageModel = MutableLiveData<DineHistoryPageModel>()

    fun getPageModel(): LiveData<DineHistoryPageModel> = pageModel

    fun getDeeplinkQueryMap(): Map<String, String> = NetworkUtils.getQueryMap(deeplinkQuery)

    // The latest model, kept here: a posted value reaches pageModel only later, on the main thread.
    private var model = DineHistoryPageModel()

    private fun current() = model

    @Synchronized
    private fun post(next: DineHistoryPageModel) {
        model = next
        pageModel.postValue(next)
    }

    @Synchronized
    fun handleActionRequest(action: DineHistoryAction) {
        post(when (action) {
            DineHistoryAction.Loading -> current().copy(loading = true, error = null)
            is DineHistoryAction.SubOrderHeader -> current().let {
                it.copy(expandedIds = if (action.isSelected) it.expandedIds + action.itemId else it.expandedIds - action.itemId)
            }
        })
    }

    @Synchronized
    fun handleActionResult(result: DineHistoryResult) {
        post(when (result) {
            is DineHistoryResult.DineHistoryOrderLoaded -> DineHistoryPageModel(pageData = result.pageData)
        })
    }

    @Synchronized
    fun handleActionError(error: DineHistoryError) {
        post(current().copy(loading = false, error = error))
    }
}
