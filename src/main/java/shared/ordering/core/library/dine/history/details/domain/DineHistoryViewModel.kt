/*
 * Declares what a past dine-in order's screen calls on its view model: loadPage asks for the page,
 * getPageModel exposes the page as LiveData, and getActionLiveData carries one-shot actions that
 * postAction feeds in. The sealed types below carry the loading request, a sub-order header tap,
 * the loaded page data and a retry callback.
 */
package shared.ordering.core.library.dine.history.details.domain

import androidx.lifecycle.LiveData
import app.commons.utils.events.SingleLiveEvent
import com.library.zomato.ordering.dine.commons.snippets.suborderHeader.ZDineMenuSubOrderHeaderData
import com.library.zomato.ordering.dine.history.DineHistoryOrderPageData
import com.library.zomato.ordering.dine.history.orderDetails.data.DineHistoryPageModel
import com.zomato.ui.lib.data.action.ActionItemData

/** The past dine-in order's page, as its screen sees it. */
interface DineHistoryViewModel {
    fun loadPage()
    fun getPageModel(): LiveData<DineHistoryPageModel>
    fun getActionLiveData(): SingleLiveEvent<ActionItemData>
    fun postAction(actionData: ActionItemData)
    /**
     * The data may be null here, but SubOrderHeader needs non-null data, so a null has to be dealt
     * with before that action is built.
     */
    fun onSubOrderHeaderAction(data: ZDineMenuSubOrderHeaderData?, itemId: Int, isSelected: Boolean)
}

sealed class DineHistoryAction {
    object Loading : DineHistoryAction()
    /** A sub-order's header tapped: [isSelected] opens the sub-order's items, else closes them. */
    class SubOrderHeader(val data: ZDineMenuSubOrderHeaderData, val itemId: Int, val isSelected: Boolean) : DineHistoryAction()
}

sealed class DineHistoryResult {
    /**
     * pageData is nullable, so a load that returns no page still arrives as a result.
     */
    class DineHistoryOrderLoaded(val pageData: DineHistoryOrderPageData?) : DineHistoryResult()
}

sealed class DineHistoryError {
    /**
     * The error carries the function to call to try the failed work again.
     */
    class DineHistoryRetryAction(val retry: () -> Unit) : DineHistoryError()
}
