/*
 * Declares the contract between the order tracking page (V2) and its view model. State and
 * occurrences flow out through LiveData getters, where values wrapped in Event sit apart from
 * plain state, and one stream flows out as a SharedFlow. User actions, page changes and layout
 * measurements flow in through the other methods. The page observes the getters and reports
 * inputs; the results of its calls come back only through those getters.
 */
package app.order.kit.core.crystal.contract

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import kotlinx.coroutines.flow.SharedFlow

/** What the order tracking page (V2) asks of its view model: its live data, events and the user's actions. */
interface CrystalFragmentV2VM {
    /**
     * getSnippets and getSections have the same element type; they are separate streams of rows.
     */
    fun getSnippets(): LiveData<List<UniversalRvData>>
    fun hasGoldTimerStarted(): Boolean
    fun getActiveOrders(): LiveData<List<ActiveOrder>>
    fun toggleExpanded()
    fun getErrorOverlay(): LiveData<NitroOverlayData>
    /**
     * visiblePercent is a Float share of the item on screen, reported per item.
     */
    fun onItemVisible(item: UniversalRvData, visiblePercent: Float)
    fun getTopTracker(): LiveData<CrystalSnippetDataType6?>
    /**
     * forceRefresh and the isFullRefresh flag let callers choose a full reload over a partial one.
     */
    fun fetchData(isFullRefresh: Boolean)
    fun trackOrderEvent()
    fun getMapData(): LiveData<MapData>
    fun getCrystalResponse(): LiveData<CrystalResponseV2>
    fun getMediaEvent(): LiveData<Event<Boolean>>
    fun getImage(): LiveData<ImageData>
    fun getTabSwitchEvent(): LiveData<Event<String>>
    /**
     * Returns a non-null String, so an implementation must supply one even before data arrives.
     */
    fun getCurrentTabId(): String
    fun getTipCartBundle(): LiveData<Event<Bundle>>
    fun getActionResponse(): LiveData<CrystalActionResponse>
    fun getTitlePair(): LiveData<Pair<TextData?, TextData?>>
    /**
     * Pairs with getSelectedPageIndex, which reads back the current page.
     */
    fun onPageSelected(page: Int)
    fun getTopItem(): LiveData<UniversalRvData>
    fun getCallMasking(): LiveData<CallMaskingData>
    fun getSnackbarEvent(): LiveData<Event<Boolean>>
    fun getBlockers(): LiveData<List<CrystalBlockerData>>
    fun getMaskCallEvent(): LiveData<Event<MaskCallAction>>
    fun getFeedbackEvent(): LiveData<Event<FeedbackInitModel>>
    fun clearAppInstallationChecker()
    /**
     * updateInfo may be null, so the answer must cover the case of no update info.
     */
    fun shouldShowInAppUpdate(updateInfo: AppUpdateInfo?): Boolean
    fun getActionCompleteEvent(): LiveData<Event<ActionItemData?>>
    /**
     * Identifiers name sections by the same kind of key that CrystalCurator reads from a section's
     * snippet config.
     */
    fun hideSections(identifierList: List<String>)
    fun getDeliveryBg(): LiveData<DeliveryBgData>
    fun onToggleClicked()
    /**
     * The sheet's offset and the measured content height come in as raw pixels from the view.
     */
    fun onBottomSheetOffsetChanged(offset: Int)
    fun refreshSections()
    fun getMapVisibility(): LiveData<Boolean>
    /**
     * The pair holds the map data, which may be null, and a list of padding values.
     */
    fun getMapPadding(): LiveData<Pair<MapData?, ArrayList<Int>>>
    fun getActionItemEvent(): LiveData<Event<ActionItemData>>
    fun getLoadingState(): LiveData<Boolean>
    fun onMapLoaded(shouldMapFit: Boolean)
    /**
     * The only stream here that is a SharedFlow, so it is collected in a coroutine rather than
     * observed.
     */
    fun getAdapterEvents(): SharedFlow<AdapterEventData>
    fun onContentHeightMeasured(height: Int)
    fun getMapActionEvent(): LiveData<Event<MapActionData>>
    /**
     * shouldRefresh tells the view model whether the page should refresh after the alert.
     */
    fun showAlert(alertData: AlertData, shouldRefresh: Boolean)
    fun getOrderForSomeoneEvent(): LiveData<Event<Bundle>>
    /**
     * The page reports how many sections it shows; getSectionCountToShow gives the view model's
     * count.
     */
    fun updateVisibleSectionCount(visibleSectionCounts: Int)
    fun getResolvedEvent(): LiveData<Event<Boolean>>
    fun getResourceAlert(): LiveData<AlertData>
    fun getRefreshStateEvent(): LiveData<Event<Boolean>>
    fun getShownEvent(): LiveData<Event<Boolean>>
    /**
     * Read and written through updateSkipMapPadding; CrystalCurator.curateSnippets also takes a
     * skipMapPadding flag.
     */
    fun shouldSkipMapPadding(): Boolean
    fun getOrderDetailsEvent(): LiveData<Event<OrderDetails>>
    /**
     * The timer may be null, and a Long start time is still returned.
     */
    fun getGoldTimerStartTime(timer: CrystalGoldPlanTimer?): Long
    fun getCollapsed(): LiveData<Boolean>
    /**
     * The only getter typed MutableLiveData, so the page can set its value directly.
     */
    fun getSectionLoaded(): MutableLiveData<Boolean>
    fun onAppRatingPositiveClicked(positiveCtaName: String?)
    fun getResId(): String
    fun updateMapPadding(topPadding: Int?)
    fun getTimeline(): LiveData<TimelineDataType1>
    /**
     * The Void value carries nothing; only the emission matters, and notifyVoidEvent triggers it.
     */
    fun getVoidEvent(): LiveData<Void?>
    /**
     * Both tip-cart openers take nullable input; the bundle for the cart arrives through
     * getTipCartBundle.
     */
    fun openTipCart(action: OpenTipCartAction?)
    fun getCollapsedHeight(): Int
    fun getDialogEvent(): LiveData<Event<Boolean>>
    fun getRatingVisibilityEvent(): LiveData<Event<Boolean>>
    fun trackImpression(trackingData: BaseTrackingData)
    fun getSectionCountToShow(): Int
    fun onCarouselCrossIconClicked()
    fun getButton(): LiveData<ButtonData>
    fun onDishRated(dishRatingSnippetData: DishRatingSnippetData)
    fun getDeliveryInstructionEvent(): LiveData<Event<DeliveryInstructionAction>>
    fun onLocationClicked(latitude: String, longitude: String)
    /**
     * Every argument may be null, and the Boolean result reports back to the caller.
     */
    fun handleClickAction(actionItemData: ActionItemData?, extraData: UniversalRvData?, rvType: RVType?): Boolean
    fun updateSkipMapPadding(shouldSkip: Boolean)
    fun openTipCartWithDefault(defaultCheck: Boolean?)
    fun getExpanded(): LiveData<Boolean>
    fun getLoadingEvent(): LiveData<Event<Boolean>>
    /**
     * Takes the primary rating, an optional primary tag and the ids of the tags chosen.
     */
    fun onRatingSubmitted(primaryRating: Int, primaryTag: String?, selectedTagIdList: List<Int>)
    fun onPurchaseWidgetCompleted()
    fun forceRefresh()
    fun onGoldSnippetTimerFinished()
    fun getGalleryEvent(): LiveData<Event<Bundle>>
    fun getToggle(): LiveData<Boolean>
    fun getSections(): LiveData<List<UniversalRvData>>
    fun getVisibility(): LiveData<Boolean>
    fun getClickedItemEvent(): LiveData<Event<UniversalRvData>>
    fun getAlertActionEvent(): LiveData<Event<AlertActionData?>>
    fun getNavigationEvent(): LiveData<Event<Boolean>>
    fun getSelectedPageIndex(): Int
    fun getInstructionsEvent(): LiveData<Event<InstructionsDataWrapper>>
    fun markCarouselSnippetShown()
    fun getRefreshEvent(): LiveData<Event<String>>
    fun trackGoldSnippetEvent(type: String, state: GoldSnippetType1State?)
    /**
     * CrystalRepository.onMqttMessage turns such channel messages into tracking payloads.
     */
    fun registerMqttListener()
    fun onActionCompleted(actionItemData: ActionItemData?)
    /**
     * Both values may be null, like CrystalCurator's carouselItemId and carouselItemFlag.
     */
    fun updateCarousalGalleryCurrentItemId(itemId: String?, isOpen: Boolean?)
    fun getTracking(): LiveData<Boolean>
    fun getMaskedNumberEvent(): LiveData<Event<String>>
    /**
     * Results come back as CallMaskingData through getCallMasking and as a String through
     * getMaskedNumberEvent.
     */
    fun maskCall(action: MaskCallAction?)
    fun getPeekHeight(): Int
    fun getOverlay(): LiveData<NitroOverlayData>
    fun getAlertEvent(): LiveData<Event<AlertData>>
    fun onActiveOrderClicked(activeOrder: ActiveOrder)
    fun notifyVoidEvent()
    /**
     * CrystalRepository sends DELIVERY_INSTRUCTION_BOTTOM_SHEET or
     * COOKING_INSTRUCTION_BOTTOM_SHEET as the instruction type.
     */
    fun submitInstructions(instructionType: String, instructionList: List<InstructionData>)
}
