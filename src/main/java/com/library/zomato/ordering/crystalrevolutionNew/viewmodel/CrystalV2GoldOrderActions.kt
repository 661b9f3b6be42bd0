/*
 * Wraps the tracking view model so that code written against CrystalGoldOrderActions can drive it.
 * Most members are one-line forwards to the view model. Live data is handed back through typed(),
 * a cast that changes only the declared element type. Members with nothing behind them return
 * null, a fixed value, or their own empty live data, or they ignore the call. The wrapper holds no
 * state of its own apart from the three MutableLiveData fields it creates, so every read goes back
 * to the view model's current value.
 */
package com.library.zomato.ordering.crystalrevolutionNew.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.crystal.order.callbacks.CrystalGoldOrderActions
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.crystalrevolutionNew.data.AdapterEventData
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.MapActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import kotlinx.coroutines.channels.BroadcastChannel

/**
 * The V2 tracking view model as the snippets' interaction provider (CrystalSnippetInteractionProviderV2Impl)
 * sees it. The view model can't implement CrystalGoldOrderActions itself (its getResId, getCrystalResponse,
 * getMapData ... would clash with this contract's properties), so this class answers for it: each member
 * goes to the view model's counterpart, and a member with none reads empty or does nothing.
 */
@Suppress("UNCHECKED_CAST")
class CrystalV2GoldOrderActions(val vm: CrystalFragmentV2VMImpl) : CrystalGoldOrderActions {

    /** The view model's live data under this contract's (nullable) element types. */
    private fun <T> LiveData<*>.typed(): LiveData<T> = this as LiveData<T>

    // The map
    override val mapData: LiveData<MapData?> get() = vm.getMapData().typed()
    /**
     * A null here means there is no source at all, so a caller has nothing to observe.
     */
    override val mapFlag: LiveData<Event<Boolean?>?>? get() = null
    /**
     * An action from the map goes through the view model's click handling with no row and no list
     * type.
     */
    override fun openMapItem(item: ActionItemData?) { vm.handleClickAction(item, null, null) }
    override fun setMapEnabled(enabled: Boolean) {}
    /**
     * Unlike openMapItem, this passes the row and its list type on to the click handling.
     */
    override fun handleMapAction(item: ActionItemData?, data: UniversalRvData?, type: RVType?) = vm.handleClickAction(item, data, type)
    /**
     * The pair is the view model's map padding data.
     */
    override val mapPair: LiveData<Pair<MapData?, ArrayList<Int?>?>?> get() = vm.getMapPadding().typed()
    override val mapActions: LiveData<Event<MapActionData?>?> get() = vm.getMapActionEvent().typed()
    /**
     * Counts the markers in the current map data; it is 0 when there is no data or no marker list.
     */
    override val mapCount: Int get() = vm.getMapData().value?.markers?.size ?: 0
    override fun updateMapAddress(address: String?, name: String?) {}
    /**
     * This writes straight to the view model's loading live data with .value, so it must be called
     * on the main thread.
     */
    override fun setLoading(loading: Boolean) { vm.loadingStateLiveData.value = loading }
    /**
     * The same loading state that setLoading writes.
     */
    override val mapLoading: LiveData<Boolean?> get() = vm.getLoadingState().typed()
    override val mapError: LiveData<Event<Boolean?>?>? get() = null
    override val deliveryBgData: LiveData<DeliveryBgData?> get() = vm.getDeliveryBg().typed()
    /**
     * A reset makes the view model refresh, just like onRefresh and refreshOrder.
     */
    override fun onReset() = vm.forceRefresh()
    override val mapVisibility: LiveData<Event<Boolean?>?>? get() = null
    /**
     * The text of the view model's current title, or null when there is no title.
     */
    override val orderTitle: String? get() = vm.title?.text

    // The order's sections and actions
    override val goldCount: Int get() = 0
    /**
     * Both counts are fixed at 0.
     */
    override val selectedCount: Int get() = 0
    /**
     * Null tracking data is dropped, and anything else is tracked as an impression.
     */
    override fun trackEvent(data: BaseTrackingData?) { data?.let(vm::trackImpression) }
    /**
     * Selecting an item and setPosition both go to the view model's page selection.
     */
    override fun selectItem(position: Int) = vm.onPageSelected(position)
    /**
     * The view model's void event, passed on without a cast.
     */
    override val refreshSignal: LiveData<Void?> get() = vm.getVoidEvent()
    /**
     * The isDismissable argument is not passed on; the view model always gets false, and a null
     * alert is ignored.
     */
    override fun showAlert(alertData: AlertData?, isDismissable: Boolean) { alertData?.let { vm.showAlert(it, false) } }
    /**
     * Passes the mask call action on, null included.
     */
    override fun handleMaskCall(maskCallAction: MaskCallAction?) = vm.maskCall(maskCallAction)
    /** Every call on this page is masked (maskCall). */
    override fun isCallMaskingAvailable() = true
    /**
     * Rating updates on a row are ignored.
     */
    override fun updateRatingItem(item: UniversalRvData?, rating: Float) {}
    /**
     * A null list of selections is passed on as an empty list.
     */
    override fun submitSelection(item: Int, string: String?, item2: List<Int>?) = vm.onRatingSubmitted(item, string, item2.orEmpty())
    /**
     * A null id becomes "", and null entries are dropped. For example, [a, null, b] is submitted
     * as [a, b], and a null list is submitted as an empty list.
     */
    override fun applyInstructions(id: String?, instructions: List<InstructionData?>?) =
        vm.submitInstructions(id ?: "", instructions.orEmpty().filterNotNull())
    /**
     * A null dish rating is ignored.
     */
    override fun submitDishRating(data: DishRatingSnippetData?) { data?.let(vm::onDishRated) }
    override fun updateCarousalGalleryCurrentItemId(itemId: String?, updateApiVersion: Boolean?) = vm.updateCarousalGalleryCurrentItemId(itemId, updateApiVersion)
    /**
     * The tip cart action is passed on, null included.
     */
    override fun handleTipCartAction(actionData: OpenTipCartAction?) = vm.openTipCart(actionData)
    override fun openUrl(url: String?) {}
    /**
     * The enabled flag goes to the view model's default tip cart call, null included.
     */
    override fun setTipEnabled(enabled: Boolean?) = vm.openTipCartWithDefault(enabled)
    /**
     * The view model's selected page index.
     */
    override val currentItemPosition: Int get() = vm.getSelectedPageIndex()
    override val isSubmitting: Boolean get() = false
    /**
     * The view model's loading events, distinct from the loading state that setLoading writes.
     */
    override val loadingState: LiveData<Event<Boolean>?> get() = vm.getLoadingEvent().typed()
    override val dialogState: LiveData<Event<Boolean>?> get() = vm.getDialogEvent().typed()
    /**
     * The page's sections, the same list that the activity shows in its bottom list.
     */
    override val rvItems: LiveData<MutableList<UniversalRvData?>?> get() = vm.getSections().typed()
    /**
     * These two are created with this object and never given a value here.
     */
    override val errorMessage: LiveData<Event<String?>?> = MutableLiveData()
    override val toastMessage: LiveData<Event<String?>?> = MutableLiveData()
    override val rvItemAction: LiveData<Event<UniversalRvData?>?> get() = vm.getClickedItemEvent().typed()
    override val bundleState: LiveData<Event<Bundle?>?> get() = vm.getTipCartBundle().typed()
    override val callMaskingData: LiveData<CallMaskingData?> get() = vm.getCallMasking().typed()
    override val maskCallResult: LiveData<Event<MaskCallAction?>?> get() = vm.getMaskCallEvent().typed()
    override val instructionsData: LiveData<Event<InstructionsDataWrapper?>?> get() = vm.getInstructionsEvent().typed()
    /**
     * Null: the activity collects the view model's adapter events itself.
     */
    override val adapterEvents: BroadcastChannel<AdapterEventData?>? get() = null
    override val blockerItems: LiveData<MutableList<CrystalBlockerData?>?> get() = vm.getBlockers().typed()
    override val alertData: LiveData<AlertData?> get() = vm.getResourceAlert().typed()
    override val alertActionData: LiveData<Event<AlertActionData?>?> get() = vm.getAlertActionEvent().typed()
    /**
     * A checked cast, not typed(). The live data is handed over as MutableLiveData so that a
     * caller can write to it, and the class check runs on every read of this property.
     */
    override val stickyFlow: MutableLiveData<Boolean?> get() = vm.getSectionLoaded() as MutableLiveData<Boolean?>
    override val alertEvent: LiveData<Event<AlertData?>?> get() = vm.getAlertEvent().typed()
    override val deliveryInstructionAction: LiveData<Event<DeliveryInstructionAction?>?> get() = vm.getDeliveryInstructionEvent().typed()
    /**
     * Like the message fields above, a live data of its own that nothing here sets.
     */
    override val tipVisibility: LiveData<Boolean?> = MutableLiveData()

    // The page, its gold plan snippet and carousel
    override fun getTimerRemaining(timer: CrystalGoldPlanTimer?) = vm.getGoldTimerStartTime(timer)
    /**
     * Retries fetch with false, while the first load in the activity's onCreate passes true.
     */
    override fun onRetryClicked() = vm.fetchData(false)
    /**
     * These lifecycle calls do nothing; the activity drives the view model itself.
     */
    override fun onBack() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onStart() {}
    override fun onResume() {}
    /** A carousel that was seen: it counts as shown on this order. */
    override fun onDestroy() = vm.markCarouselSnippetShown()
    /** A closed carousel stays closed. */
    override fun onClear() = vm.onCarouselCrossIconClicked()
    /**
     * The same retry as onRetryClicked.
     */
    override fun onRetry() = vm.fetchData(false)
    override fun onRefresh() = vm.forceRefresh()
    /**
     * The update info goes to the view model's in-app update check.
     */
    override fun handleRatingResult(result: AppUpdateInfo?) = vm.shouldShowInAppUpdate(result)
    override fun setPosition(position: Int) = vm.onPageSelected(position)
    /**
     * setCount and the non-null values of setNullableCount both update the visible section count;
     * a null count is ignored.
     */
    override fun setCount(count: Int) = vm.updateVisibleSectionCount(count)
    override fun setNullableCount(count: Int?) { count?.let(vm::updateVisibleSectionCount) }
    override fun setTabIndex(index: Int) {}
    /** A timeline action that says so stops the page's polling. */
    override fun setFlag(flag: Boolean) { if (flag) vm.repository.stopPolling() }
    /**
     * A null active order is ignored; any other one goes to the view model as a tap on that order.
     */
    override fun setActiveOrder(activeOrder: ActiveOrder?) { activeOrder?.let(vm::onActiveOrderClicked) }
    /** Sections (by identifier) leave the page. */
    override fun setSelectedIds(selectedIds: MutableList<String>?) = vm.hideSections(selectedIds.orEmpty())
    /**
     * A state change of the gold snippet is only tracked, under its id.
     */
    override fun updateGoldState(id: String, state: GoldSnippetType1State?) = vm.trackGoldSnippetEvent(id, state)
    /**
     * The view model's restaurant id, read each time.
     */
    override val resId: String get() = vm.getResId()
    override val crystalResponse: LiveData<CrystalResponseV2?> get() = vm.getCrystalResponse().typed()
    override val actionResponse: LiveData<CrystalActionResponse?> get() = vm.getActionResponse().typed()
    /**
     * These states have nothing behind them and are always null.
     */
    override val boolStateA: LiveData<Event<Boolean?>?>? get() = null
    override val bundleEvent: LiveData<Event<Bundle?>?>? get() = null
    override val bundleResult: LiveData<Event<Bundle?>?>? get() = null
    override val boolStateC: LiveData<Event<Boolean?>?>? get() = null
    override val boolStateB: LiveData<Event<Boolean?>?>? get() = null
    override val boolStateG: LiveData<Boolean?>? get() = null
    override val boolStateF: LiveData<Boolean?>? get() = null
    override val boolStateE: LiveData<Boolean?>? get() = null
    /**
     * The view model's error overlay: the one the activity shows through getErrorOverlay.
     */
    override val overlayDataAlt: LiveData<NitroOverlayData?> get() = vm.getErrorOverlay().typed()
    override val textPair: LiveData<Pair<TextData?, TextData?>?> get() = vm.getTitlePair().typed()
    override val orderRvItems: LiveData<MutableList<UniversalRvData?>?> get() = vm.getSnippets().typed()
    override val imageData: LiveData<ImageData?> get() = vm.getImage().typed()
    override val overlayData: LiveData<NitroOverlayData?> get() = vm.getOverlay().typed()
    override val rvItem: LiveData<UniversalRvData?> get() = vm.getTopItem().typed()
    override val activeOrders: LiveData<MutableList<ActiveOrder?>?> get() = vm.getActiveOrders().typed()
    override val flagEnabled: LiveData<Boolean?>? get() = null
    override val actionItems: LiveData<Event<ActionItemData?>?> get() = vm.getActionItemEvent().typed()
    override val primaryActions: LiveData<Event<ActionItemData?>?>? get() = null
    /**
     * Returned as is, without typed(), because the view model's type already matches.
     */
    override val snippetType6: LiveData<CrystalSnippetDataType6?> get() = vm.getTopTracker()
    override val feedbackInit: LiveData<Event<FeedbackInitModel?>?> get() = vm.getFeedbackEvent().typed()
    override val buttonData: LiveData<ButtonData?> get() = vm.getButton().typed()
    override val orderDetails: LiveData<Event<OrderDetails?>?> get() = vm.getOrderDetailsEvent().typed()
    /**
     * The same timeline live data that the activity observes to redraw its timeline list.
     */
    override val timelineData: LiveData<TimelineDataType1?> get() = vm.getTimeline().typed()
    override val resultMessage: LiveData<Event<String?>?>? get() = null
    override val boolStateD: LiveData<Event<Boolean?>?>? get() = null
    override val submitEnabled: LiveData<Boolean?>? get() = null
    /**
     * Refreshes the same way as onReset and onRefresh.
     */
    override fun refreshOrder() = vm.forceRefresh()
}
