/*
 * Declares the whole view-model surface a crystal fragment binds to. It inherits the map and list
 * contracts and adds observable state for orders, overlays, loading, polling, tracking and
 * feedback, along with lifecycle and user-input callbacks. Many values are wrapped in Event and
 * are nullable at several levels, so observers need to check each level.
 */
package app.crystal.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import commons.livedata.Event
import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlin.Pair

interface CrystalFragmentContract : CrystalMapContract, CrystalViewContract {
    val enabledFlag: LiveData<Boolean>
    /**
     * Null can appear at three levels here: the LiveData itself, the Event and the Boolean inside
     * it.
     */
    val tipFlag: LiveData<Event<Boolean?>?>?
    val couponFlag: LiveData<Boolean>
    val refreshFlag: LiveData<Event<Boolean?>?>?
    val dialogFlag: LiveData<Event<Boolean>>
    val messageBundle: LiveData<Event<Bundle>?>?
    val bundleEvent: LiveData<Event<Bundle?>?>?
    val crystalResponseLiveData: LiveData<CrystalResponse?>?
    val nitroOverlay: LiveData<NitroOverlayData?>?
    val activeOrders: LiveData<List<ActiveOrder>>
    val orderDetailsEvent: LiveData<Event<OrderDetails?>?>?
    val loadingFlag: LiveData<Boolean>
    val nitroOverlayState: LiveData<NitroOverlayData?>?
    val crystalActionResponse: LiveData<CrystalActionResponse?>?
    val textPairLiveData: LiveData<Pair<TextData?, TextData?>?>?
    val trackingParams: LiveData<Event<Pair<String, HashMap<String, String>>>>?
    val feedbackInit: LiveData<Event<FeedbackInitModel?>?>?
    val ratingFlag: LiveData<Event<Boolean?>?>?
    val actionItemLiveData: LiveData<Event<ActionItemData>?>?
    val secondaryActionItem: LiveData<Event<ActionItemData>?>?
    val isPollingActive: LiveData<Boolean>
    val headerVisibility: LiveData<Boolean>
    /**
     * This is a plain value rather than LiveData, so reading it gives the current value and does
     * not update later.
     */
    val orderTitle: String?

    fun getResId(): String

    fun dismissOverlays()

    fun onRefresh()

    fun onCartUpdated()

    fun onTimerTick()

    fun selectOrder(order: ActiveOrder)

    /**
     * The list may contain null ids.
     */
    fun setSelectedOrderIds(orderIds: List<String?>)

    fun stopPolling()

    /**
     * CrystalResponseMapper schedules polling separately through PollingRunnable, which calls
     * setLoading(false).
     */
    fun onPollingTick()

    fun setCurrentPosition(position: Int)

    fun onBackPressed()

    fun onTabSelected(tabToBeSelected: Int)

    fun onStart()

    /**
     * Callers use the Boolean result to decide whether to intercept the given AppUpdateInfo, which
     * may be null.
     */
    fun shouldInterceptAction(actionData: AppUpdateInfo?): Boolean

    fun onOrderCancelled()

    fun onResume()

    /**
     * Turns a gold plan timer into a Long duration.
     */
    fun getTimerDuration(timer: CrystalGoldPlanTimer): Long

    /**
     * The target snippet is identified by its id string.
     */
    fun updateGoldSnippetState(snippetId: String, state: GoldSnippetType1State)
}
