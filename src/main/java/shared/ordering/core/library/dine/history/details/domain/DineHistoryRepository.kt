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

    private fun current() = pageModel.value ?: DineHistoryPageModel()

    fun handleActionRequest(action: DineHistoryAction) {
        pageModel.postValue(when (action) {
            DineHistoryAction.Loading -> current().copy(loading = true, error = null)
            is DineHistoryAction.SubOrderHeader -> current().let {
                it.copy(expandedIds = if (action.isSelected) it.expandedIds + action.itemId else it.expandedIds - action.itemId)
            }
        })
    }

    fun handleActionResult(result: DineHistoryResult) {
        pageModel.postValue(when (result) {
            is DineHistoryResult.DineHistoryOrderLoaded -> DineHistoryPageModel(pageData = result.pageData)
        })
    }

    fun handleActionError(error: DineHistoryError) {
        pageModel.postValue(current().copy(loading = false, error = error))
    }
}
