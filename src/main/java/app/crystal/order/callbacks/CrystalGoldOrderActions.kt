/*
 * Declares the contract that an order-tracking screen's state holder fulfils. It merges the map
 * and order contracts, then adds lifecycle hooks and retry and refresh entry points. It also adds
 * setters for position, counts, tab, flag, active order and selected ids, and exposes the screen's
 * data as LiveData. Properties wrapped in Event carry one-shot signals, while the bare LiveData
 * ones hold the latest state. Both parents declare setLoading(Boolean) with the same signature, so
 * one implementation serves both, and orderTitle here overrides the map contract's property.
 */
package app.crystal.order.callbacks

import android.os.Bundle
import androidx.lifecycle.LiveData
import commons.livedata.Event
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.google.android.play.core.appupdate.AppUpdateInfo

interface CrystalGoldOrderActions : CrystalMapActions, CrystalOrderActions {
    /**
     * The timer is nullable, so an implementation has to return some Long even when no timer is
     * given.
     */
    fun getTimerRemaining(timer: CrystalGoldPlanTimer?): Long
    fun onRetryClicked()

    fun onBack()

    fun onPause()

    fun onStop()

    fun onStart()

    fun onResume()

    fun onDestroy()

    fun onClear()

    fun onRetry()

    fun onRefresh()

    /**
     * Receives Play Core's app update info, which may be null, and answers with a Boolean.
     */
    fun handleRatingResult(result: AppUpdateInfo?): Boolean

    fun setPosition(position: Int)

    fun setCount(count: Int)

    /**
     * Unlike setCount, this variant lets the caller pass null.
     */
    fun setNullableCount(count: Int?)

    fun setTabIndex(index: Int)

    fun setFlag(flag: Boolean)

    fun setActiveOrder(activeOrder: ActiveOrder?)

    fun setSelectedIds(selectedIds: MutableList<String>?)

    /**
     * The id is required while the state may be null, so an implementation must decide what a null
     * state means for that id.
     */
    fun updateGoldState(id: String, state: GoldSnippetType1State?)

    val resId: String?

    val crystalResponse: LiveData<CrystalResponseV2?>?

    val actionResponse: LiveData<CrystalActionResponse?>?

    val boolStateA: LiveData<Event<Boolean?>?>?

    val bundleEvent: LiveData<Event<Bundle?>?>?

    val bundleResult: LiveData<Event<Bundle?>?>?

    val boolStateC: LiveData<Event<Boolean?>?>?

    val boolStateB: LiveData<Event<Boolean?>?>?

    val boolStateG: LiveData<Boolean?>?

    val boolStateF: LiveData<Boolean?>?

    val boolStateE: LiveData<Boolean?>?

    val overlayDataAlt: LiveData<NitroOverlayData?>?

    val textPair: LiveData<Pair<TextData?, TextData?>?>?

    val orderRvItems: LiveData<MutableList<UniversalRvData?>?>?

    val imageData: LiveData<ImageData?>?

    val overlayData: LiveData<NitroOverlayData?>?

    val rvItem: LiveData<UniversalRvData?>?

    val activeOrders: LiveData<MutableList<ActiveOrder?>?>?

    val flagEnabled: LiveData<Boolean?>?

    val actionItems: LiveData<Event<ActionItemData?>?>?

    val primaryActions: LiveData<Event<ActionItemData?>?>?

    val snippetType6: LiveData<CrystalSnippetDataType6?>?

    val feedbackInit: LiveData<Event<FeedbackInitModel?>?>?

    val buttonData: LiveData<ButtonData?>?

    val orderDetails: LiveData<Event<OrderDetails?>?>?

    val timelineData: LiveData<TimelineDataType1?>?

    val resultMessage: LiveData<Event<String?>?>?

    val boolStateD: LiveData<Event<Boolean?>?>?
    val submitEnabled: LiveData<Boolean?>?

    override val orderTitle: String?

    fun refreshOrder()
}
