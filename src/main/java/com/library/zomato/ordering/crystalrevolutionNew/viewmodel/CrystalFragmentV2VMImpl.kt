/*
 * Drives the order-tracking screen for a single order identified by tabID, turning repository
 * data, live tracking messages and user actions into many LiveData streams and a shared flow of
 * adapter events that a view observes. The init block subscribes forever to the repository's
 * refresh trigger and tracking payload, and to order, payment and session events on the EventBus;
 * each of these leads back to fetchData, or patches the current response in place. Clicks come in
 * through handleClickAction, which branches on the action type and either calls the repository,
 * emits a one-shot Event, or inserts and removes sections through handleSectionVisibility and
 * removeSections. onCleared must undo every forever-observer, EventBus registration and MQTT
 * listener added here, and it also persists or prunes gold timer start times stored in shared
 * preferences.
 */
package com.library.zomato.ordering.crystalrevolutionNew.viewmodel

import android.content.SharedPreferences
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystal.tips.TipsCartInitModel
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.BusinessType
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.InstructionBottomSheetType
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.MqttCrystalTrackingMessagePayload
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddCookingInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddDeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.CallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.CrystalActionApiData
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenAppRatingAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenGalleryActionData
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.RateDishAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetDataType1
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.crystalrevolution.data.snippets.resrating.RestaurantRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.crystalrevolutionNew.data.AdapterEventData
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.library.zomato.ordering.orderForSomeOne.view.OrderForSomeOneActivity
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.library.mediakit.model.AlertData
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.MapActionData
import com.zomato.ui.lib.data.action.PostOrderReviewActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.Timeline
import com.zomato.ui.lib.organisms.snippets.accordion.type1.TimelineItem
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

import app.order.kit.core.analytics.ImpressionTracker
import app.order.kit.core.common.helpers.AppInstallationChecker
import app.order.kit.core.common.helpers.RefreshCommunicator
import app.order.kit.core.common.tracking.CrystalTracker
import app.order.kit.core.crystal.contract.CrystalFragmentV2VM
import app.order.kit.core.crystal.curator.snippets.CrystalCurator
import app.order.kit.core.crystal.repository.CrystalRepository
import app.order.kit.core.events.OrderUpdateEvent
import app.order.kit.core.events.PaymentUpdateEvent
import app.order.kit.core.events.SessionUpdateEvent
import app.order.kit.core.gson.tokens.PostbackParamsTypeToken
import app.order.kit.core.perf.PerformanceTracker

import app.ui.listeners.BottomSheetClickListenerInterface
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.Prefs as BasePreferencesManager
import app.commons.utils.BaseGsonParser
import app.base.commons.utils.device.DeviceInfo
import lib.common.utils.network.status.NetworkUtils
import app.base.feature.aerobar.core.AerobarManager
import app.base.feature.tracking.data.TrackingDataProvider
import app.base.mqtt.TrackingListener

import f.j.b.f.h.a.um

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * tabID is the order key for every repository call, for tracker calls and for the gold timer
 * preference key. appInstallationChecker is nullable because clearAppInstallationChecker drops it;
 * after that, the curator receives null on every later curation call.
 */
class CrystalFragmentV2VMImpl(
    var tabID: String,
    val repository: CrystalRepository,
    val curator: CrystalCurator,
    val mqttClient: ZMqttClient,
    var interactionSource: String,
    var appInstallationChecker: AppInstallationChecker?
) : ViewModel(), CrystalFragmentV2VM {
    /**
     * Passed through to the curator on every curation call. It is written only by
     * updateCarousalGalleryCurrentItemId, together with carouselItemId.
     */
    public var carouselItemFlag: Boolean? = null
    /**
     * fetchData sets this to the inverse of its argument, so it is true after any refresh except
     * forceRefresh.
     */
    public var silentRefresh: Boolean = false
    /**
     * Stays 0 until onContentHeightMeasured runs, so until then every height derived from it, such
     * as the collapsed height, peek height and bottom map padding, is 0.
     */
    public var contentHeight: Int = 0
    public var title: TextData? = null
    public var subtitle: TextData? = null
    /**
     * Set from outside and run at most once, by onMapLoaded, which clears it right after invoking
     * it.
     */
    public var pendingMapCallback: (() -> Unit)? = null
    public var mapLoaded: Boolean = false
    public var selectedPage: Int = 0
    public var isExpanded: Boolean = false
    /**
     * Turns true only once, in onGoldSnippetTimerFinished. After that, onItemVisible may report
     * the fallback state, and trackGoldSnippetEvent reports true as the timer state.
     */
    public var goldSnippetSent: Boolean = false
    /**
     * A value of 0 means the start time has not been read from preferences yet.
     * getGoldTimerStartTime fills it lazily, and onCleared writes it back.
     */
    public var goldTimerStartMillis: Long = 0
    /**
     * One flag is shared by the gold snippet and the view pager snippet, so whichever of them
     * first crosses the threshold is the only one marked as shown during this ViewModel's life.
     */
    public var impressionSent: Boolean = false
    public var chatSupportOpened: Boolean = false
    public var merchantContacted: Boolean = false
    public var riderContacted: Boolean = false
    public var skipMapPadding: Boolean = false
    public var carouselItemId: String? = null
    /**
     * The fraction of contentHeight treated as expanded. The collapsed height is (1 - 0.5) *
     * contentHeight, so a content height of 1200 gives 600.
     */
    public var collapseRatio: Double = 0.5
    public val aerobarRatingTimestampKey: String = "AEROBAR_APP_RATING_SHOWN_TIMESTAMP"
    /**
     * Names of tracking events already sent. trackGoldSnippetEvent uses it to send the gold
     * impression only once.
     */
    public val shownEventKeys: HashSet<String> = HashSet()
    /**
     * The same set is handed to every curateSnippets call, so whatever the curator records in it
     * carries over between refreshes and section insertions.
     */
    public val seenSnippetIds: HashSet<String> = HashSet()
    /**
     * Holds section visibility that actions asked to cache, keyed by section identifier; true
     * means hidden. It is a LinkedHashMap, so entries keep insertion order. fetchData(true) clears
     * it, while a silent refresh keeps it.
     */
    public val sectionHiddenStates: MutableMap<String, Boolean> = LinkedHashMap()
    /**
     * Compared against visiblePercent in onItemVisible, so a snippet counts as seen once at least
     * half of it is on screen.
     */
    public val impressionThreshold: Float = 50.0f
    public val ratedResKey: String = "RATED_RES"
    public val resRatingKey: String = "RES_RATING"
    /**
     * Copied into preferences under aerobarRatingTimestampKey when an app-rating action carries a
     * refresh_aerobar secondary action. Nothing in the code changes it from 0.
     */
    public var aerobarShownTimestamp: Long? = 0
    public val refreshAerobarType: String = "refresh_aerobar"
    public val riderRatingKey: String = "RIDER_RATING"
    /**
     * Starts at 4 and is replaced by updateVisibleSectionCount. getSectionCountToShow reports it.
     */
    public var visibleSectionCount: Int = 4
    public val snippetsLiveData: MutableLiveData<List<UniversalRvData>> = MutableLiveData()
    public val topItemLiveData: MutableLiveData<UniversalRvData> = MutableLiveData()
    public val imageLiveData: MutableLiveData<ImageData> = MutableLiveData()
    public val timelineLiveData: MutableLiveData<TimelineDataType1> = MutableLiveData()
    public val resolvedEventLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val mapVisibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val topTrackerLiveData: MutableLiveData<CrystalSnippetDataType6?> = MutableLiveData()
    public val deliveryBgLiveData: MutableLiveData<DeliveryBgData> = MutableLiveData()
    public val mapDataLiveData: MutableLiveData<MapData> = MutableLiveData()
    public val mapPaddingLiveData: MutableLiveData<Pair<MapData?, ArrayList<Int>>> = MutableLiveData()
    public val visibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val mapActionLiveData: MutableLiveData<Event<MapActionData>> = MutableLiveData()
    public val maskedNumberLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    public val maskCallLiveData: MutableLiveData<Event<MaskCallAction>> = MutableLiveData()
    public val sectionsLiveData: MutableLiveData<List<UniversalRvData>> = MutableLiveData()
    public val tipCartBundleLiveData: MutableLiveData<Event<Bundle>> = MutableLiveData()
    public val actionItemLiveData: MutableLiveData<Event<ActionItemData>> = MutableLiveData()
    public val instructionsLiveData: MutableLiveData<Event<InstructionsDataWrapper>> = MutableLiveData()
    public val deliveryInstructionLiveData: MutableLiveData<Event<DeliveryInstructionAction>> = MutableLiveData()
    public val titlePairLiveData: MutableLiveData<Pair<TextData?, TextData?>> = MutableLiveData()
    public val buttonLiveData: MutableLiveData<ButtonData> = MutableLiveData()
    public val activeOrdersLiveData: MutableLiveData<List<ActiveOrder>> = MutableLiveData()
    public val alertLiveData: MutableLiveData<Event<AlertData>> = MutableLiveData()
    public val loadingEventLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val clickedItemLiveData: MutableLiveData<Event<UniversalRvData>> = MutableLiveData()
    public val overlayLiveData: MutableLiveData<NitroOverlayData> = MutableLiveData()
    public val errorOverlayLiveData: MutableLiveData<NitroOverlayData> = MutableLiveData()
    public val toggleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val trackingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val expandedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val collapsedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val loadingStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val navigationLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val orderDetailsLiveData: MutableLiveData<Event<OrderDetails>> = MutableLiveData()
    public val orderForSomeoneLiveData: MutableLiveData<Event<Bundle>> = MutableLiveData()
    public val shownLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val dialogLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val ratingVisibilityLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val alertActionLiveData: MutableLiveData<Event<AlertActionData?>> = MutableLiveData()
    public val voidLiveData: SingleLiveEvent<Void?> = SingleLiveEvent()
    public val refreshLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    public val blockersLiveData: MutableLiveData<List<CrystalBlockerData>> = MutableLiveData()
    public val snackbarLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val mediaLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val tabSwitchLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    public val refreshStateLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val actionCompleteLiveData: MutableLiveData<Event<ActionItemData?>> = MutableLiveData()
    public val galleryLiveData: MutableLiveData<Event<Bundle>> = MutableLiveData()
    public val sectionLoadedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    public val feedbackLiveData: MutableLiveData<Event<FeedbackInitModel>> = MutableLiveData()
    /**
     * Created with no replay and no buffer. An item emitted while nothing is collecting is
     * dropped, and while a collector is active each emit suspends in its own coroutine until the
     * item is delivered.
     */
    public val adapterEventChannel: MutableSharedFlow<AdapterEventData> = MutableSharedFlow()
    /**
     * These three observers are registered with the EventBus in init and unregistered in onCleared
     * using the same instances. Reassigning one in between would leave the original registered.
     * Each event triggers a silent refresh.
     */
    public var orderEventObserver: Observer<AppEvent> = Observer { fetchData(false) }
    public var sessionEventObserver: Observer<AppEvent> = Observer { fetchData(false) }
    public var paymentEventObserver: Observer<AppEvent> = Observer { fetchData(false) }
    /**
     * The repository observers are kept in fields because they are registered with observeForever,
     * and onCleared needs these exact instances to remove them.
     */
    public var repositoryLoadingObserver: Observer<Boolean>? = null
    public var trackingObserver: Observer<MqttCrystalTrackingMessagePayload>? = null
    /**
     * Forwards MQTT messages to the repository. It is created in init but added to mqttClient only
     * when registerMqttListener is called.
     */
    public var trackingCallback: TrackingListener? = null
    public val actionResponseLiveData: LiveData<CrystalActionResponse>
    /**
     * Initialized before the init block because Kotlin runs property initializers and init blocks
     * in textual order. The observers and transformations set up in init read its value, so they
     * rely on this ordering.
     */
    public val crystalResponseLiveData: LiveData<CrystalResponseV2> = Transformations.map(repository.getCrystalResponse(), ResponseTransformer(this)) as LiveData<CrystalResponseV2>
    public val resourceAlertLiveData: LiveData<AlertData>
    public val callMaskingLiveData: LiveData<CallMaskingData>

    init {
        // A null or false value is ignored. Only a true value starts a silent refresh.
        val loadingObserver = Observer<Boolean> { shouldRefresh ->
            if (shouldRefresh != null && shouldRefresh) {
                fetchData(false)
            }
        }
        repositoryLoadingObserver = loadingObserver
        // observeForever has no lifecycle owner, so this subscription stays active until onCleared
        // removes it.
        repository.getRefreshTrigger().observeForever(loadingObserver)

        // Applies one live tracking payload to the latest response in place. It rewrites the top
        // tracker texts, the first two rows of the collapsed timeline and the map markers and
        // paths, then posts each changed piece so the view redraws without a new fetch.
        val payloadObserver = Observer<MqttCrystalTrackingMessagePayload> { payload ->
            val topTracker = crystalResponseLiveData.value?.timelineData?.topTracker
            val orderStatusTimelineData = crystalResponseLiveData.value?.timelineData?.orderStatusTimelineData
            if (topTracker != null) {
                // An existing title is mutated in place, and a null payload title becomes an empty
                // string. With no existing title, a new TextData is built from the payload value,
                // which may be null.
                var titleData = topTracker.title
                if (titleData != null) {
                    titleData.text = payload.orderStatusTitleV2 ?: ""
                } else {
                    titleData = TextData(payload.orderStatusTitleV2)
                }
                var subtitleData = topTracker.subtitle
                if (subtitleData != null) {
                    subtitleData.text = payload.orderStatusSubtitle1v2 ?: ""
                } else {
                    subtitleData = TextData(payload.orderStatusSubtitle1v2)
                }
                // The new tag text is attached only when the tracker already has a right tag.
                // Without one, rightTag stays null, and the freshly built tag text is not used.
                var tagText = topTracker.rightTag?.tagText
                if (tagText != null) {
                    tagText.text = payload.orderStatusRightTagTextV2
                } else {
                    tagText = TextData(payload.orderStatusRightTagTextV2)
                }
                val rightTag: TagData? = topTracker.rightTag
                rightTag?.tagText = tagText
                // A blank title together with a blank subtitle removes the top tracker
                val updatedTracker: CrystalSnippetDataType6? =
                    if (titleData.text.isNullOrBlank() && subtitleData.text.isNullOrBlank()) {
                        null
                    } else {
                        CrystalSnippetDataType6(titleData, null, null, rightTag, subtitleData)
                    }
                // Written back into the cached response so the next payload or curation sees the
                // updated tracker, or none. postValue lets this run off the main thread.
                crystalResponseLiveData.value?.timelineData?.topTracker = updatedTracker
                topTrackerLiveData.postValue(updatedTracker)
            }

            if (orderStatusTimelineData != null) {
                // Only the first timeline snippet and its first collapsed timeline are touched.
                // Items 0 and 1 take subtitle 2 and subtitle 3, and a missing item is skipped by
                // setTimelineItemText.
                val timelineSnippet = orderStatusTimelineData.firstOrNull { it.snippetData is TimelineDataType1 }
                val timelineData = timelineSnippet?.snippetData as? TimelineDataType1
                val collapsedTimeline: Timeline? = timelineData?.timeline?.firstOrNull { it.isCollapsedState }
                val firstItem: TimelineItem? = collapsedTimeline?.items?.getOrNull(0)
                setTimelineItemText(firstItem, payload.orderStatusSubtitle2v2 ?: "")
                val secondItem: TimelineItem? = collapsedTimeline?.items?.getOrNull(1)
                setTimelineItemText(secondItem, payload.orderStatusSubtitle3v2 ?: "")
                if (timelineData != null) {
                    timelineLiveData.postValue(timelineData)
                }
            }

            // Markers and paths are mutated on the MapData object already held by mapDataLiveData,
            // and that LiveData is not posted again. The change reaches the view through
            // mapPaddingLiveData below.
            val mapData = mapDataLiveData.value
            val shouldEnableSmoothening = payload.shouldEnableSmoothening
            if (shouldEnableSmoothening != null) {
                mapData?.shouldSmoothenMap = shouldEnableSmoothening
            }
            // Payload markers are matched to existing markers by type and update only their
            // coordinates. A payload marker whose type has no existing match is ignored, and every
            // existing marker of a matching type is updated.
            payload.markers?.forEach { marker ->
                mapData?.markers?.forEach { existingMarker ->
                    if (existingMarker.type == marker.type) {
                        existingMarker.latitude = marker.latitude
                        existingMarker.longitude = marker.longitude
                    }
                }
            }
            payload.paths?.forEach { path ->
                mapData?.paths?.forEach { existingPath ->
                    if (existingPath.type == path.type) {
                        existingPath.polyline = path.polyline
                    }
                }
            }
            // Keeps the last padding values when present, otherwise an empty list, so a tracking
            // update moves the map without resetting its padding.
            val padding = mapPaddingLiveData.value?.second ?: ArrayList()
            mapPaddingLiveData.postValue(Pair(mapData, padding))
        }
        trackingObserver = payloadObserver
        repository.getTrackingPayload().observeForever(payloadObserver)

        // Only created here. MQTT messages start flowing once registerMqttListener adds it to
        // mqttClient.
        trackingCallback = TrackingCallback()
        // The refresh callback installed here calls back into this ViewModel's fetchData with the
        // caller's forceRefresh flag.
        um.trackingRefreshCommunicator = object : RefreshCommunicator {
            override fun refresh(forceRefresh: Boolean) {
                this@CrystalFragmentV2VMImpl.fetchData(forceRefresh)
            }
        }
        EventBus.register(OrderUpdateEvent, orderEventObserver)
        EventBus.register(PaymentUpdateEvent, paymentEventObserver)
        EventBus.register(SessionUpdateEvent, sessionEventObserver)

        // Transformations.map runs its function only while the returned LiveData has an active
        // observer. The section replacement below therefore happens only when getActionResponse is
        // being observed.
        actionResponseLiveData = Transformations.map(repository.getActionResponse()) { response ->
            val value = crystalResponseLiveData.value
            val items = value?.items
            var isUpdated = false
            // For each returned item, the first current item with the same non-null identifier is
            // replaced. Returned items with no identifier, or with no match, are dropped. For
            // example, a returned identifier of "TIP" replaces the one "TIP" section and stops
            // searching.
            response?.items?.forEach { newItem ->
                if (items != null) {
                    // Replaces the existing section that carries the same identifier
                    for ((index, existingItem) in items.withIndex()) {
                        val existingIdentifier = existingItem?.snippetConfig?.identifier
                        val isSameSection = existingIdentifier != null &&
                            existingIdentifier == newItem?.snippetConfig?.identifier
                        if (isSameSection) {
                            value?.items?.set(index, newItem)
                            isUpdated = true
                            break
                        }
                    }
                }
            }
            // Sections are re-curated only when at least one item was replaced, so a response that
            // matches nothing causes no redraw.
            if (isUpdated) {
                crystalResponseLiveData.value?.items = value?.items
                refreshSections()
            }
            response
        }
        // Like the other mapped streams, this reacts only while getResourceAlert is observed.
        // Other status ordinals pass through without side effects.
        resourceAlertLiveData = Transformations.map(repository.getAlertResource()) { resource ->
            // Status ordinal 0 shows the alert and refreshes, ordinal 1 emits the loading event
            when (resource.status.ordinal) {
                0 -> {
                    alertLiveData.value = Event(resource.data)
                    fetchData(false)
                }
                1 -> loadingEventLiveData.value = Event(true)
            }
            resource.data
        }
        // An empty masked number is treated as missing, so the view receives a MaskCallAction
        // built from the default number and mask type instead of a masked number.
        callMaskingLiveData = Transformations.map(repository.getCallMasking()) { data ->
            val maskedNumber = data.callMaskingData?.maskedNumber?.takeIf { it.isNotEmpty() }
            if (maskedNumber != null) {
                maskedNumberLiveData.value = Event(maskedNumber)
            } else {
                maskCallLiveData.value = Event(MaskCallAction(data.defaultNumber, data.maskCallType))
            }
            data
        }
    }

    /**
     * Builds the full-screen error overlay, choosing ncvType from current network availability.
     * Both branches attach a retry listener that performs a silent refresh.
     */
    fun buildErrorOverlay(): NitroOverlayData {
        val data = NitroOverlayData()
        if (NetworkUtils.isNetworkAvailable()) {
            data.ncvType = 1
            data.ncvRefreshClickListener = RefreshClickListener()
        } else {
            data.ncvType = 0
            data.ncvRefreshClickListener = RefreshClickListener()
        }
        data.sizeType = 5
        data.overlayType = 1
        return data
    }

    override fun getSnippets(): LiveData<List<UniversalRvData>> {
        return this.snippetsLiveData
    }

    /**
     * Hides each listed section by setting shouldHide on its snippet config and asking the adapter
     * to remove its rows. The response is not re-curated. An rvType other than the two handled
     * ordinals finds no items, so nothing happens.
     */
    fun removeSections(identifierList: List<String?>, rvType: RVType?) {
        val items: List<CrystalSnippetItemsData>? = when (rvType?.ordinal) {
            0 -> crystalResponseLiveData.value?.timelineData?.orderStatusTimelineData
            1 -> crystalResponseLiveData.value?.items
            else -> null
        }
        for (identifier in identifierList) {
            if (items != null) {
                for (data in items) {
                    if (data.snippetConfig?.identifier == identifier) {
                        // The separator flags are recorded so the adapter can also remove the
                        // separator rows that curation placed around the section.
                        var hasTopSeparator = false
                        var hasBottomSeparator = false
                        if (data.snippetConfig?.topSeparator != null) {
                            hasTopSeparator = true
                        }
                        if (data.snippetConfig?.bottomSeparator != null) {
                            hasBottomSeparator = true
                        }
                        data.snippetConfig?.shouldHide = true
                        // Dismissing the app-rating section stores the current app version, so a
                        // later check can compare against it.
                        if (identifier == "APP_RATING") {
                            BasePreferencesManager.putValue("app_rating_dismiss_version", DeviceInfo.appVersion)
                        }
                        // A list snippet was curated into several rows, so one remove event is
                        // sent per row. The continue then skips the single remove event used for
                        // plain snippets.
                        if (data.snippetData is SnippetItemListResponse<*>) {
                            for (item in curator.getSnippetItems(data)) {
                                // Each emit runs in its own coroutine in viewModelScope, so the
                                // order in which events reach the collector is not guaranteed to
                                // match the loop order.
                                viewModelScope.launch {
                                    adapterEventChannel.emit(
                                        AdapterEventData.RemoveItem(item, hasTopSeparator, hasBottomSeparator, identifier, rvType)
                                    )
                                }
                            }
                            continue
                        }
                        viewModelScope.launch {
                            adapterEventChannel.emit(
                                AdapterEventData.RemoveItem(data.snippetData, hasTopSeparator, hasBottomSeparator, identifier, rvType)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether a start time is stored in preferences for this order's gold timer key.
     */
    override fun hasGoldTimerStarted(): Boolean {
        return this.isGoldTimerStarted()
    }

    override fun getActiveOrders(): LiveData<List<ActiveOrder>> {
        return this.activeOrdersLiveData
    }

    /**
     * The title pair is posted only when the sheet was expanded before this call, because
     * isExpanded flips only on the last line.
     */
    override fun toggleExpanded() {
        this.expandedLiveData.value = !this.isExpanded
        this.collapsedLiveData.value = !this.isExpanded
        if (this.isExpanded) {
            this.titlePairLiveData.value = Pair(this.title, this.subtitle)
        }
        this.isExpanded = !this.isExpanded
    }

    /**
     * Shows and hides sections as a visibility action asks, without a new fetch. Cached entries go
     * into sectionHiddenStates so later curation keeps them. Shown sections are inserted at their
     * curated position, and hidden ones go through removeSections.
     */
    fun handleSectionVisibility(actionData: UpdateSectionVisibilityAction?, rvType: RVType?) {
        val sectionsToShow = ArrayList<String?>()
        val sectionsToHide = ArrayList<String?>()
        // Only entries with shouldCacheVisibility true and a non-blank identifier are remembered.
        // shouldHide null is cached as visible (false).
        actionData?.sectionVisibilityList?.forEach { visibility ->
            if (visibility.shouldCacheVisibility == true) {
                val identifier = visibility.identifier
                if (!identifier.isNullOrBlank()) {
                    this.sectionHiddenStates[identifier] = visibility.shouldHide ?: false
                }
            }
        }
        // Only an explicit shouldHide of false counts as show. Null and true both go to the hide
        // list, so an entry without a value is hidden.
        actionData?.sectionVisibilityList?.forEach { visibility ->
            if (visibility.shouldHide == false) {
                sectionsToShow.add(visibility.identifier)
            } else {
                sectionsToHide.add(visibility.identifier)
            }
        }

        if (sectionsToShow.isNotEmpty()) {
            val items: List<CrystalSnippetItemsData>? = when (rvType?.ordinal) {
                0 -> crystalResponseLiveData.value?.timelineData?.orderStatusTimelineData
                1 -> crystalResponseLiveData.value?.items
                else -> null
            }
            for (identifier in sectionsToShow) {
                items?.forEachIndexed { index, data ->
                    if (data.snippetConfig?.identifier == identifier) {
                        val sectionItems = ArrayList<Any>()
                        // The insertion index is the number of rows the curator produces for every
                        // item before this one. For example, if the three earlier items curate to
                        // five rows, the section's rows are inserted at adapter position 5.
                        val precedingItems: List<UniversalRvData> = this.curator.curateSnippets(
                            items.subList(0, index),
                            this.seenSnippetIds,
                            this.appInstallationChecker,
                            this.sectionHiddenStates,
                            this.carouselItemFlag,
                            this.carouselItemId,
                            this.skipMapPadding,
                            rvType ?: RVType.CRYSTAL_BOTTOMSHEET_RV,
                            true,
                            true
                        )
                        // The rows to insert are the top separator, the section's rows and the
                        // bottom separator, in that order. A snippet that is neither a list
                        // response nor a UniversalRvData adds only separators and keeps shouldHide
                        // unchanged.
                        data.snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let { sectionItems.add(it) }
                        if (data.snippetData is SnippetItemListResponse<*>) {
                            sectionItems.addAll(this.curator.getSnippetItems(data))
                            data.snippetConfig?.shouldHide = false
                        } else if (data.snippetData is UniversalRvData) {
                            val snippet = data.snippetData as? UniversalRvData
                            if (snippet != null) {
                                sectionItems.add(snippet)
                                data.snippetConfig?.shouldHide = false
                            }
                        }
                        data.snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let { sectionItems.add(it) }
                        viewModelScope.launch {
                            adapterEventChannel.emit(
                                AdapterEventData.InsertItems(sectionItems, precedingItems.size, identifier, rvType)
                            )
                        }
                    }
                }
            }
        }

        // Hiding runs after every insert has been launched. The emits themselves run in separate
        // coroutines.
        if (sectionsToHide.isNotEmpty()) {
            this.removeSections(sectionsToHide, rvType)
        }
    }

    override fun getErrorOverlay(): LiveData<NitroOverlayData> {
        return this.errorOverlayLiveData
    }

    /**
     * Changes a timeline row's text in place. A TextData item gets its text replaced, and a
     * TagData item gets its tag text replaced or created. Items of any other type, and a null row,
     * are left unchanged.
     */
    fun setTimelineItemText(timelineItem: TimelineItem?, text: String) {
        if (timelineItem == null) return
        val itemData = timelineItem.item
        if (itemData is TextData) {
            val textData = timelineItem.item as? TextData
            if (textData != null) {
                textData.text = text
            } else {
                timelineItem.item = TextData(text)
            }
        } else if (itemData is TagData) {
            val tagText = (timelineItem.item as TagData).tagText
            if (tagText != null) {
                tagText.text = text
            } else {
                (timelineItem.item as TagData).tagText = TextData(text)
            }
        }
    }

    /**
     * Sends the one-time widget-shown call for a gold snippet or a view pager snippet once at
     * least impressionThreshold percent of it is visible. A blank or missing actionType falls back
     * to "mark_widget_shown".
     */
    override fun onItemVisible(item: UniversalRvData, visiblePercent: Float) {
        val isGoldSnippet = item is GoldSnippetDataType1
        val defaultActionType = "mark_widget_shown"
        if (isGoldSnippet) {
            if (!this.impressionSent && visiblePercent >= this.impressionThreshold) {
                val goldSnippet = item as? GoldSnippetDataType1
                val actionType = goldSnippet?.actionType
                this.repository.markWidgetShown(
                    this.tabID,
                    if (actionType == null || actionType.isBlank()) defaultActionType else um.trackedSource(goldSnippet.actionType)
                )
                this.impressionSent = true
                // Starts the gold timer by storing the current time under this order's key, but
                // only if no start time is stored yet. A timer that survives across screens
                // therefore keeps its original start.
                if (!this.isGoldTimerStarted()) {
                    BasePreferencesManager.putLong(this.goldTimerKey(), System.currentTimeMillis())
                }
                this.clickedItemLiveData.value = Event(item)
                var state: GoldSnippetType1State? = null
                // After the timer has finished once (goldSnippetSent), a snippet that still has a
                // timer header and a fallback state is reported with the fallback state. Otherwise
                // its current state is reported.
                if (goldSnippet?.fallbackState != null &&
                    goldSnippet.currentState?.header?.timer != null && this.goldSnippetSent
                ) {
                    state = goldSnippet.fallbackState
                } else if (goldSnippet != null) {
                    state = goldSnippet.currentState
                }
                this.trackGoldSnippetEvent("impression", state)
            }
        } else if (item is ViewPagerSnippetType6Data && !this.impressionSent && visiblePercent >= this.impressionThreshold) {
            val actionType = item.actionType
            this.repository.markWidgetShown(
                this.tabID,
                if (actionType == null || actionType.isBlank()) defaultActionType else um.trackedSource(item.actionType)
            )
            this.impressionSent = true
            ImpressionTracker.track(item as TrackingDataProvider)
        }
    }

    override fun getTopTracker(): LiveData<CrystalSnippetDataType6?> {
        return this.topTrackerLiveData
    }

    /**
     * A full refresh also clears cached section visibility, so every section returns to what the
     * server sends. The response arrives through the repository's LiveData rather than a return
     * value.
     */
    override fun fetchData(isFullRefresh: Boolean) {
        this.silentRefresh = !isFullRefresh
        if (isFullRefresh) {
            this.sectionHiddenStates.clear()
        }
        this.repository.fetchCrystalData(this.tabID, um.trackingFetchExtras(), this.interactionSource)
    }

    /**
     * Sends an order event only when a tracker instance exists. Missing order details give
     * isTakeaway false and null res id and status.
     */
    override fun trackOrderEvent() {
        val tracker = CrystalTracker.instance
        if (tracker != null) {
            val isTakeaway = BusinessType.TAKEAWAY == this.crystalResponseLiveData.value?.orderDetails?.businessType
            val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
            val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
            tracker.logOrderEvent(isTakeaway, this.tabID, resId, status)
        }
    }

    override fun getMapData(): LiveData<MapData> {
        return this.mapDataLiveData
    }

    override fun getCrystalResponse(): LiveData<CrystalResponseV2> {
        return this.crystalResponseLiveData
    }

    override fun getMediaEvent(): LiveData<Event<Boolean>> {
        return this.mediaLiveData
    }

    override fun getImage(): LiveData<ImageData> {
        return this.imageLiveData
    }

    override fun getTabSwitchEvent(): LiveData<Event<String>> {
        return this.tabSwitchLiveData
    }

    override fun getCurrentTabId(): String {
        return this.tabID
    }

    override fun getTipCartBundle(): LiveData<Event<Bundle>> {
        return this.tipCartBundleLiveData
    }

    override fun getActionResponse(): LiveData<CrystalActionResponse> {
        return this.actionResponseLiveData
    }

    override fun getTitlePair(): LiveData<Pair<TextData?, TextData?>> {
        return this.titlePairLiveData
    }

    override fun onPageSelected(page: Int) {
        this.selectedPage = page
    }

    override fun getTopItem(): LiveData<UniversalRvData> {
        return this.topItemLiveData
    }

    override fun getCallMasking(): LiveData<CallMaskingData> {
        return this.callMaskingLiveData
    }

    override fun getSnackbarEvent(): LiveData<Event<Boolean>> {
        return this.snackbarLiveData
    }

    override fun getBlockers(): LiveData<List<CrystalBlockerData>> {
        return this.blockersLiveData
    }

    override fun getMaskCallEvent(): LiveData<Event<MaskCallAction>> {
        return this.maskCallLiveData
    }

    override fun getFeedbackEvent(): LiveData<Event<FeedbackInitModel>> {
        return this.feedbackLiveData
    }

    override fun clearAppInstallationChecker() {
        this.appInstallationChecker = null
    }

    /**
     * Shows the in-app update prompt only if the update info meets the availability and type
     * checks, the SDK config enables it, and more than 7200000 ms have passed since the time
     * stored under "in_app_shown_time". A missing timestamp reads as 0, so the first check passes.
     */
    override fun shouldShowInAppUpdate(updateInfo: AppUpdateInfo?): Boolean {
        // At most once every two hours
        return updateInfo != null && updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0) &&
            OrderSDK.getInstance().config.isInAppUpdateEnabled() &&
            System.currentTimeMillis() - BasePreferencesManager.getLong("in_app_shown_time", 0L) > 7200000L
    }

    override fun getActionCompleteEvent(): LiveData<Event<ActionItemData?>> {
        return this.actionCompleteLiveData
    }

    override fun hideSections(identifierList: List<String>) {
        this.removeSections(identifierList, RVType.CRYSTAL_BOTTOMSHEET_RV)
    }

    override fun getDeliveryBg(): LiveData<DeliveryBgData> {
        return this.deliveryBgLiveData
    }

    override fun onToggleClicked() {
        this.toggleExpanded()
    }

    /**
     * Compares the sheet offset with the collapsed height, (1 - collapseRatio) * contentHeight. It
     * acts only at other offsets, and only when the rating visibility event currently holds false.
     */
    override fun onBottomSheetOffsetChanged(offset: Int) {
        val height = this.contentHeight.toDouble()
        if (offset != ((1 - this.collapseRatio) * height).toInt()) {
            val content = this.ratingVisibilityLiveData.value?.peekContent()
            if (content == false) {
                this.ratingVisibilityLiveData.value = Event(false)
            }
        }
    }

    /**
     * Re-curates the bottom sheet sections from the cached response, applying hidden states,
     * carousel settings and map padding flags. Nothing is posted when the response has no items.
     */
    override fun refreshSections() {
        val items = this.crystalResponseLiveData.value?.items
        if (items != null) {
            this.sectionsLiveData.value = this.curator.curateSnippets(
                items,
                this.seenSnippetIds,
                this.appInstallationChecker,
                this.sectionHiddenStates,
                this.carouselItemFlag,
                this.carouselItemId,
                this.skipMapPadding,
                RVType.CRYSTAL_BOTTOMSHEET_RV,
                this.shouldShowCarouselSnippet(),
                false
            )
        }
    }

    override fun getMapVisibility(): LiveData<Boolean> {
        return this.mapVisibilityLiveData
    }

    override fun getMapPadding(): LiveData<Pair<MapData?, ArrayList<Int>>> {
        return this.mapPaddingLiveData
    }

    override fun getActionItemEvent(): LiveData<Event<ActionItemData>> {
        return this.actionItemLiveData
    }

    override fun getLoadingState(): LiveData<Boolean> {
        return this.loadingStateLiveData
    }

    /**
     * The pending callback runs before it is cleared, so a callback that sets a new pending
     * callback loses it. The stage is logged every time the map loads.
     */
    override fun onMapLoaded(shouldMapFit: Boolean) {
        this.mapLoaded = true
        this.pendingMapCallback?.invoke()
        PerformanceTracker.logStage("CRYSTAL_SCREEN_RESPONSIVE", this.tabID, "MAP_LOADED_AFTER_RESPONSE")
        this.pendingMapCallback = null
    }

    override fun getAdapterEvents(): SharedFlow<AdapterEventData> {
        return this.adapterEventChannel
    }

    override fun onContentHeightMeasured(height: Int) {
        this.contentHeight = height
    }

    override fun getMapActionEvent(): LiveData<Event<MapActionData>> {
        return this.mapActionLiveData
    }

    /**
     * Posts the alert as an Event. shouldRefresh adds a silent refresh.
     */
    override fun showAlert(alertData: AlertData, shouldRefresh: Boolean) {
        this.alertLiveData.value = Event(alertData)
        if (shouldRefresh) {
            this.fetchData(false)
        }
    }

    override fun getOrderForSomeoneEvent(): LiveData<Event<Bundle>> {
        return this.orderForSomeoneLiveData
    }

    override fun updateVisibleSectionCount(visibleSectionCounts: Int) {
        this.visibleSectionCount = visibleSectionCounts
    }

    override fun getResolvedEvent(): LiveData<Event<Boolean>> {
        return this.resolvedEventLiveData
    }

    override fun getResourceAlert(): LiveData<AlertData> {
        return this.resourceAlertLiveData
    }

    override fun getRefreshStateEvent(): LiveData<Event<Boolean>> {
        return this.refreshStateLiveData
    }

    override fun getShownEvent(): LiveData<Event<Boolean>> {
        return this.shownLiveData
    }

    override fun shouldSkipMapPadding(): Boolean {
        return this.skipMapPadding
    }

    override fun getOrderDetailsEvent(): LiveData<Event<OrderDetails>> {
        return this.orderDetailsLiveData
    }

    /**
     * The timer argument is not consulted. The start time is read from preferences once, when it
     * is still 0 and a key exists. If the key were missing at read time, the current time would be
     * the default.
     */
    override fun getGoldTimerStartTime(timer: CrystalGoldPlanTimer?): Long {
        if (this.goldTimerStartMillis == 0L && this.isGoldTimerStarted()) {
            this.goldTimerStartMillis = BasePreferencesManager.getLong(this.goldTimerKey(), System.currentTimeMillis())
        }
        return this.goldTimerStartMillis
    }

    override fun getCollapsed(): LiveData<Boolean> {
        return this.collapsedLiveData
    }

    override fun getSectionLoaded(): MutableLiveData<Boolean> {
        return this.sectionLoadedLiveData
    }

    override fun onAppRatingPositiveClicked(positiveCtaName: String?) {
        this.shownLiveData.value = Event(true)
    }

    /**
     * Returns "0" when no response or res id is available yet.
     */
    override fun getResId(): String {
        return this.crystalResponseLiveData.value?.orderDetails?.resId?.toString() ?: "0"
    }

    /**
     * Builds four padding values: the given top (0 when null) in the second slot and the collapsed
     * height in the last. For example, a content height of 1000 with ratio 0.5 gives [0, top, 0,
     * 500]. Skipped entirely while skipMapPadding is set.
     */
    override fun updateMapPadding(topPadding: Int?) {
        if (this.skipMapPadding) {
            return
        }
        val padding = intArrayOf(0, topPadding ?: 0, 0, ((1 - this.collapseRatio) * this.contentHeight).toInt())
        this.mapPaddingLiveData.postValue(Pair(this.mapDataLiveData.value, ArrayList(padding.asList())))
    }

    override fun getTimeline(): LiveData<TimelineDataType1> {
        return this.timelineLiveData
    }

    override fun getVoidEvent(): LiveData<Void?> {
        return this.voidLiveData
    }

    /**
     * A missing amount becomes 0.0 and a missing default flag becomes false. postValue allows
     * calls from any thread.
     */
    override fun openTipCart(action: OpenTipCartAction?) {
        val bundle = Bundle()
        val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
        val amount = action?.amount ?: 0.0
        val status = this.crystalResponseLiveData.value?.orderDetails?.status?.toString()
        val defaultTipFlag = action?.defaultTipFlag ?: false
        bundle.putSerializable("extra_data", TipsCartInitModel(this.tabID, amount, resId, status, defaultTipFlag, null))
        this.tipCartBundleLiveData.postValue(Event(bundle))
    }

    override fun getCollapsedHeight(): Int {
        return ((1 - this.collapseRatio) * this.contentHeight).toInt()
    }

    override fun getDialogEvent(): LiveData<Event<Boolean>> {
        return this.dialogLiveData
    }

    override fun getRatingVisibilityEvent(): LiveData<Event<Boolean>> {
        return this.ratingVisibilityLiveData
    }

    override fun trackImpression(trackingData: BaseTrackingData) {
        ImpressionTracker.track(trackingData)
    }

    override fun getSectionCountToShow(): Int {
        return this.visibleSectionCount
    }

    override fun onCarouselCrossIconClicked() {
        BasePreferencesManager.putBoolean("is_user_carousel_snippet_coss_icon_clicked", true)
    }

    override fun getButton(): LiveData<ButtonData> {
        return this.buttonLiveData
    }

    /**
     * A missing item id or rating is tracked as 0.
     */
    override fun onDishRated(dishRatingSnippetData: DishRatingSnippetData) {
        val action = dishRatingSnippetData.clickAction?.actionData as? RateDishAction
        val itemId = action?.itemId ?: 0
        val tracker = CrystalTracker.instance
        if (tracker != null) {
            val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
            val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
            val rating = dishRatingSnippetData.rating?.value ?: 0
            tracker.trackDishRated(status, this.tabID, resId, itemId, rating)
        }
    }

    override fun getDeliveryInstructionEvent(): LiveData<Event<DeliveryInstructionAction>> {
        return this.deliveryInstructionLiveData
    }

    override fun onLocationClicked(latitude: String, longitude: String) {
        val tracker = CrystalTracker.instance
        if (tracker != null) {
            val isTakeaway = BusinessType.TAKEAWAY == this.crystalResponseLiveData.value?.orderDetails?.businessType
            val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
            val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
            tracker.trackLocationClicked(isTakeaway, this.tabID, resId, status, latitude, longitude)
        }
    }

    /**
     * Handles a click action. It returns true when the action was fully handled here and false
     * when the caller should still act, which is the case for deeplink, call, API, map and gallery
     * actions and for any unknown type. A null actionData falls through to the actionType switch.
     */
    override fun handleClickAction(actionItemData: ActionItemData?, extraData: UniversalRvData?, rvType: RVType?): Boolean {
        val actionData = actionItemData?.actionData
        if (actionItemData != null && actionData != null) {
            // A visibility action is applied to whichever list the click came from, given by
            // rvType.
            if (actionData is UpdateSectionVisibilityAction) {
                this.handleSectionVisibility(actionData, rvType)
            } else if (actionData is NextPageDataSelectPaymentMethod) {
                this.actionItemLiveData.postValue(Event(actionItemData))
                val tracker = CrystalTracker.instance
                if (tracker != null) {
                    val resId = this.crystalResponseLiveData.value?.orderDetails?.resId ?: 0
                    val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name ?: ""
                    val amount = actionData.amount?.toString() ?: ""
                    tracker.trackSelectPaymentMethod(this.tabID, resId, status, amount)
                }
            } else if (actionData is AddDeliveryInstructionAction) {
                this.instructionsLiveData.value = Event(this.curator.getDeliveryInstructions(actionData))
            } else if (actionData is AddCookingInstructionAction) {
                this.instructionsLiveData.value = Event(this.curator.getCookingInstructions(actionData))
            } else if (actionData is MaskCallAction) {
                this.maskCall(actionData)
            } else if (actionData is OpenAppRatingAction) {
                this.handleSectionVisibility(
                    actionData.updateSectionAction?.actionData as? UpdateSectionVisibilityAction,
                    RVType.CRYSTAL_BOTTOMSHEET_RV
                )
                this.dialogLiveData.value = Event(true)
                actionData.secondarySuccessActions?.forEach { successAction ->
                    if (successAction.actionType == this.refreshAerobarType) {
                        AerobarManager.refresh()
                        val shownTimestamp = this.aerobarShownTimestamp
                        if (shownTimestamp != null) {
                            BasePreferencesManager.putLong(this.aerobarRatingTimestampKey, shownTimestamp)
                        }
                    }
                }
            } else if (actionData is AlertActionData) {
                this.alertActionLiveData.value = Event(actionData)
            } else if (actionData is DeeplinkActionData) {
                // The chat support click is recorded only when extraData is the CHAT_SUPPORT
                // snippet itself. The flag is later sent along with call tracking.
                val items = this.crystalResponseLiveData.value?.items
                if (items != null) {
                    for (item in items) {
                        if (item.snippetConfig?.identifier == "CHAT_SUPPORT" && item.snippetData == extraData) {
                            this.chatSupportOpened = true
                            val tracker = CrystalTracker.instance
                            if (tracker != null) {
                                val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
                                val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
                                val isTakeaway = BusinessType.TAKEAWAY == this.crystalResponseLiveData.value?.orderDetails?.businessType
                                tracker.trackChatSupportClicked(status, this.tabID, resId, this.merchantContacted, isTakeaway)
                            }
                        }
                    }
                }
                return false
            } else if (actionData is CallAction) {
                // The contact type comes from whichever of RIDER_INFO or RES_INFO holds this exact
                // snippet. The loop does not break, so the last match wins, and a snippet found in
                // neither is not tracked.
                val contactData = extraData as? CrystalSnippetDataType1
                if (contactData != null) {
                    var contactType: String? = null
                    val items = this.crystalResponseLiveData.value?.items
                    if (items != null) {
                        for (item in items) {
                            if (item.snippetConfig?.identifier == "RIDER_INFO" &&
                                item.snippetData is CrystalSnippetDataType1 && item.snippetData == contactData
                            ) {
                                contactType = "RIDER"
                            } else if (item.snippetConfig?.identifier == "RES_INFO" &&
                                item.snippetData is CrystalSnippetDataType1 && item.snippetData == contactData
                            ) {
                                contactType = "MERCHANT"
                            }
                        }
                    }
                    if (contactType != null) {
                        this.merchantContacted = true
                        val tracker = CrystalTracker.instance
                        if (tracker != null) {
                            val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
                            val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
                            val isTakeaway = BusinessType.TAKEAWAY == this.crystalResponseLiveData.value?.orderDetails?.businessType
                            tracker.trackCallClicked(status, this.tabID, resId, this.chatSupportOpened, contactType, isTakeaway)
                        }
                    }
                }
                return false
            } else if (actionData is CrystalActionApiData) {
                this.repository.performAction(actionData.postbackParams, actionData.getParams)
                return false
            } else if (actionData is AlertData) {
                this.alertLiveData.value = Event(actionData)
            } else if (actionData is DeliveryInstructionAction) {
                this.deliveryInstructionLiveData.value = Event(actionData)
            } else if (actionData is MapActionData) {
                this.mapActionLiveData.value = Event(actionData)
                return false
            } else if (actionData is OpenGalleryActionData) {
                // Wraps each image URL in a ZPhotoDetails and sends the gallery a bundle of fixed
                // options. A null image list yields an empty photo list.
                val bundle = Bundle()
                val photos = ArrayList<ZPhotoDetails>()
                actionData.images?.forEach { image ->
                    val details = ZPhotoDetails()
                    details.url = image.url
                    details.exists = true
                    details.id = "open_gallery"
                    photos.add(details)
                }
                bundle.putSerializable("photos", photos)
                bundle.putString("source", "open_gallery")
                bundle.putBoolean("photos_prefetched", true)
                bundle.putBoolean("hide_footer", true)
                bundle.putInt("total_photo_count", 1)
                bundle.putBoolean("showComments", false)
                this.galleryLiveData.value = Event(bundle)
                return false
            } else if (actionData is PostOrderReviewActionData) {
                // Rating defaults to 0 when extraData is not a restaurant rating snippet. Postback
                // params that fail to parse are logged, and an empty map is used instead.
                val rating = (extraData as? RestaurantRatingSnippetData)?.rating?.value ?: 0
                val postbackParams = actionData.postbackParams
                var postbackMap: HashMap<String, String>? = null
                if (postbackParams != null) {
                    try {
                        postbackMap = BaseGsonParser.getGson().fromJson(postbackParams, PostbackParamsTypeToken().type)
                    } catch (e: Exception) {
                        ZCrashLogger.logException(e)
                    }
                }
                this.feedbackLiveData.value = Event(FeedbackInitModel(rating, null, postbackMap ?: LinkedHashMap()))
            } else {
                return false
            }
            return true
        }

        // Actions without actionData are matched by actionType string. Anything unmatched,
        // including a null actionItemData, returns false.
        when (actionItemData?.actionType) {
            "donate_otof" -> this.repository.updateOtof(this.tabID, "donate_otof")
            "claim_otof" -> this.repository.updateOtof(this.tabID, "claim_otof")
            "order_for_someone_else" -> {
                val bundle = Bundle()
                bundle.putString("tab_id", this.tabID)
                bundle.putString("source", OrderForSomeOneActivity.Source.O2_CRYSTAL.toString())
                // A missing res id is sent as 0, and the postback params may be null.
                bundle.putInt("res_id", this.crystalResponseLiveData.value?.orderDetails?.resId ?: 0)
                bundle.putString("postback_params", this.crystalResponseLiveData.value?.orderDetails?.postbackParams)
                this.orderForSomeoneLiveData.value = Event(bundle)
            }
            "mark_order_delivered" -> this.repository.markOrderDelivered(this.tabID, 1)
            else -> return false
        }
        return true
    }

    /**
     * Any call, either true or false, also sets map visibility to true.
     */
    override fun updateSkipMapPadding(shouldSkip: Boolean) {
        this.skipMapPadding = shouldSkip
        this.mapVisibilityLiveData.value = true
    }

    /**
     * Opens the tip cart with amount 0.0 and no order status, unlike openTipCart.
     */
    override fun openTipCartWithDefault(defaultCheck: Boolean?) {
        val bundle = Bundle()
        val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
        bundle.putSerializable("extra_data", TipsCartInitModel(this.tabID, 0.0, resId, null, defaultCheck ?: false, null))
        this.tipCartBundleLiveData.postValue(Event(bundle))
    }

    override fun getExpanded(): LiveData<Boolean> {
        return this.expandedLiveData
    }

    override fun getLoadingEvent(): LiveData<Event<Boolean>> {
        return this.loadingEventLiveData
    }

    /**
     * Only the primary rating is tracked; the tag arguments are not sent.
     */
    override fun onRatingSubmitted(primaryRating: Int, primaryTag: String?, selectedTagIdList: List<Int>) {
        val tracker = CrystalTracker.instance
        if (tracker != null) {
            val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name
            val resId = this.crystalResponseLiveData.value?.orderDetails?.resId
            tracker.trackRatingSubmitted(status, this.tabID, resId, primaryRating)
        }
    }

    /**
     * Refreshes silently once for every item with the purchase widget identifier. Two matching
     * items would start two fetches.
     */
    override fun onPurchaseWidgetCompleted() {
        this.crystalResponseLiveData.value?.items?.forEach { item ->
            if (item.snippetConfig?.identifier == "purchase_widget_snippet_1") {
                this.fetchData(false)
            }
        }
    }

    override fun forceRefresh() {
        this.fetchData(true)
    }

    /**
     * Removes the forever-observers, EventBus registrations and MQTT listener added by init and
     * registerMqttListener. Without this, the repository, bus and client would keep this ViewModel
     * reachable after the screen is gone.
     */
    public override fun onCleared() {
        if (this.repository.getRefreshTrigger().hasObservers()) {
            val loadingObserver = this.repositoryLoadingObserver
            if (loadingObserver != null) {
                this.repository.getRefreshTrigger().removeObserver(loadingObserver)
            }
        }
        if (this.repository.getTrackingPayload().hasObservers()) {
            val payloadObserver = this.trackingObserver
            if (payloadObserver != null) {
                this.repository.getTrackingPayload().removeObserver(payloadObserver)
            }
        }
        EventBus.unregister(OrderUpdateEvent, this.orderEventObserver)
        EventBus.unregister(PaymentUpdateEvent, this.paymentEventObserver)
        EventBus.unregister(SessionUpdateEvent, this.sessionEventObserver)
        val listener = this.trackingCallback
        if (listener != null) {
            this.mqttClient.removeMessageListener(listener)
        }
        super.onCleared()

        // The gold state is read from the last curated sections. Only a "waiting" snippet with a
        // loaded start time keeps its timer key. In every other case the key is removed, so a
        // later screen starts fresh.
        val goldSnippet = this.sectionsLiveData.value?.firstOrNull { it is GoldSnippetDataType1 } as? GoldSnippetDataType1
        val goldState = goldSnippet?.currentState?.state
        // A running timer keeps its start time, anything else drops it
        if (goldState == "waiting" && this.goldTimerStartMillis > 0L) {
            BasePreferencesManager.putLong(this.goldTimerKey(), this.goldTimerStartMillis)
        } else {
            BasePreferencesManager.remove(this.goldTimerKey())
        }

        // Drops gold timer start times older than three days
        val prefs: SharedPreferences = BasePreferencesManager.preferences
        // Scans every preference key and removes gold timer keys, of any order, whose stored start
        // is more than 259200000 ms old. For example, a start stored four days ago is removed.
        prefs.all?.keys?.forEach { key ->
            if (key.startsWith("GoldPlanTimerStartTimestamp") &&
                System.currentTimeMillis() - BasePreferencesManager.getLong(key, 0L) > 259200000
            ) {
                BasePreferencesManager.remove(key)
            }
        }
    }

    /**
     * Runs once per ViewModel. It sends the current gold snippet as a clicked-item event, marks
     * the timer as finished for later state choices, and refreshes silently to fetch the new
     * state.
     */
    override fun onGoldSnippetTimerFinished() {
        if (!this.goldSnippetSent) {
            val goldSnippet = this.sectionsLiveData.value?.firstOrNull { it is GoldSnippetDataType1 }
            if (goldSnippet != null) {
                this.clickedItemLiveData.value = Event(goldSnippet)
            }
            this.goldSnippetSent = true
            this.fetchData(false)
        }
    }

    override fun getGalleryEvent(): LiveData<Event<Bundle>> {
        return this.galleryLiveData
    }

    override fun getToggle(): LiveData<Boolean> {
        return this.toggleLiveData
    }

    override fun getSections(): LiveData<List<UniversalRvData>> {
        return this.sectionsLiveData
    }

    override fun getVisibility(): LiveData<Boolean> {
        return this.visibilityLiveData
    }

    override fun getClickedItemEvent(): LiveData<Event<UniversalRvData>> {
        return this.clickedItemLiveData
    }

    override fun getAlertActionEvent(): LiveData<Event<AlertActionData?>> {
        return this.alertActionLiveData
    }

    override fun getNavigationEvent(): LiveData<Event<Boolean>> {
        return this.navigationLiveData
    }

    override fun getSelectedPageIndex(): Int {
        return this.selectedPage
    }

    override fun getInstructionsEvent(): LiveData<Event<InstructionsDataWrapper>> {
        return this.instructionsLiveData
    }

    /**
     * Adds this order's tabID to the stored set. shouldShowCarouselSnippet reads this set to limit
     * how many orders show the carousel. A set copy is written back rather than the set returned
     * by the read.
     */
    override fun markCarouselSnippetShown() {
        val shownOrderIds: Set<String> = BasePreferencesManager.getStringSet("orrder_id_where_user_carousel_snippet_shown", emptySet())
        val updatedOrderIds = shownOrderIds.toMutableSet()
        updatedOrderIds.add(this.tabID)
        BasePreferencesManager.putStringSet("orrder_id_where_user_carousel_snippet_shown", updatedOrderIds)
    }

    override fun getRefreshEvent(): LiveData<Event<String>> {
        return this.refreshLiveData
    }

    /**
     * Builds the tracking fields. A missing res id is sent as 0 and a missing status as "".
     * timerState is null when the state has no timer, otherwise goldSnippetSent. Types other than
     * "impression" and "click" send nothing.
     */
    override fun trackGoldSnippetEvent(type: String, state: GoldSnippetType1State?) {
        val resId = this.crystalResponseLiveData.value?.orderDetails?.resId ?: 0
        val status = this.crystalResponseLiveData.value?.orderDetails?.status?.name ?: ""
        val hasTimer = state?.header?.timer != null
        val timerState: Boolean? = if (state?.header?.timer != null) this.goldSnippetSent else null
        when (type) {
            "impression" -> {
                // The impression is sent once per ViewModel, guarded by shownEventKeys. A click is
                // sent every time.
                if (!this.shownEventKeys.contains("O2CrystalGoldSnippetViewed")) {
                    CrystalTracker.instance?.trackGoldSnippetImpression(this.tabID, resId, status, hasTimer, timerState)
                    this.shownEventKeys.add("O2CrystalGoldSnippetViewed")
                }
            }
            "click" -> {
                val tracker = CrystalTracker.instance
                if (tracker != null) {
                    val headerTitle = state?.header?.title?.text
                    tracker.trackGoldSnippetClick(this.tabID, resId, status, state?.state, hasTimer, timerState, um.trackedSource(headerTitle))
                }
            }
        }
    }

    /**
     * Must be called for tracking messages to reach the repository. Calling it twice adds the same
     * listener twice, and onCleared removes it once.
     */
    override fun registerMqttListener() {
        val listener = this.trackingCallback
        if (listener != null) {
            this.mqttClient.addMessageListener(listener)
        }
    }

    override fun onActionCompleted(actionItemData: ActionItemData?) {
        this.actionCompleteLiveData.value = Event(actionItemData)
    }

    override fun updateCarousalGalleryCurrentItemId(itemId: String?, isOpen: Boolean?) {
        if (isOpen != false) {
            return
        }
        this.carouselItemId = itemId
        this.carouselItemFlag = isOpen
    }

    override fun getTracking(): LiveData<Boolean> {
        return this.trackingLiveData
    }

    override fun getMaskedNumberEvent(): LiveData<Event<String>> {
        return this.maskedNumberLiveData
    }

    // Shown unless dismissed, and on at most three orders
    fun shouldShowCarouselSnippet(): Boolean {
        val crossIconClicked = BasePreferencesManager.getBoolean("is_user_carousel_snippet_coss_icon_clicked", false)
        val shownOrderIds: Set<String> = BasePreferencesManager.getStringSet("orrder_id_where_user_carousel_snippet_shown", emptySet())
        // For example, with three other orders already recorded, this order shows no carousel. An
        // order already in the set keeps showing it until the cross icon is clicked.
        return !crossIconClicked && (shownOrderIds.contains(this.tabID) || shownOrderIds.size < 3)
    }

    /**
     * Requests a masked number only when the action, its number and its mask type are all present.
     * The result arrives through getCallMasking.
     */
    override fun maskCall(action: MaskCallAction?) {
        if (action != null && action.maskCallType != null && action.number != null) {
            this.repository.fetchMaskedNumber(this.tabID, action.number, action.maskCallType)
        }
    }

    override fun getPeekHeight(): Int {
        val height = this.contentHeight.toDouble()
        return ((1 - this.collapseRatio) * height).toInt()
    }

    override fun getOverlay(): LiveData<NitroOverlayData> {
        return this.overlayLiveData
    }

    /**
     * The timer counts as started as soon as its key exists, whatever value it holds.
     */
    fun isGoldTimerStarted(): Boolean {
        return BasePreferencesManager.contains(this.goldTimerKey())
    }

    override fun getAlertEvent(): LiveData<Event<AlertData>> {
        return this.alertLiveData
    }

    /**
     * Tapping a different order switches tabs. Tapping the current order, or one without a tab id,
     * toggles expansion.
     */
    override fun onActiveOrderClicked(activeOrder: ActiveOrder) {
        val tabId = activeOrder.orderDetails?.tabId
        if (tabId != null && tabId != this.tabID) {
            this.tabSwitchLiveData.value = Event(tabId)
            return
        }
        this.toggleExpanded()
    }

    /**
     * Emits null through the single-live event, which serves only as a signal.
     */
    override fun notifyVoidEvent() {
        this.voidLiveData.value = null
    }

    fun buildDefaultOverlay(): NitroOverlayData {
        val data = NitroOverlayData()
        data.overlayType = 0
        return data
    }

    /**
     * A delivery instruction sends only the first entry and ignores an empty list. Cooking
     * instructions send the whole list, and any other type is ignored.
     */
    override fun submitInstructions(instructionType: String, instructionList: List<InstructionData>) {
        if (instructionType == InstructionBottomSheetType.DELIVERY_INSTRUCTION_BOTTOM_SHEET.value) {
            val instruction = instructionList.getOrNull(0)
            if (instruction != null) {
                this.repository.updateDeliveryInstruction(this.tabID, instruction)
            }
        } else if (instructionType == InstructionBottomSheetType.COOKING_INSTRUCTION_BOTTOM_SHEET.value) {
            this.repository.updateCookingInstructions(this.tabID, instructionList)
        }
    }

    /**
     * Gives keys of the form "GoldPlanTimerStartTimestamp-" plus tabID. The prefix scan in
     * onCleared depends on this prefix.
     */
    fun goldTimerKey(): String {
        val builder = StringBuilder("GoldPlanTimerStartTimestamp-")
        builder.append(this.tabID)
        return builder.toString()
    }

    /** The error overlay's retry: a silent refresh. */
    inner class RefreshClickListener : BottomSheetClickListenerInterface {
        override fun onClick(view: android.view.View?) = fetchData(false)
    }

    /**
     * Messages with a null topic are dropped. Others go to the repository with this order's tabID,
     * and their parsed result returns through the tracking payload observer.
     */
    inner class TrackingCallback : TrackingListener {
        override fun onMessageReceived(topic: String?, message: String?) {
            if (topic != null) {
                repository.onMqttMessage(topic, message, tabID)
            }
        }
    }

    /**
     * Passes the fixed constructor arguments to every ViewModel it creates.
     */
    class ViewModelFactory(
        val tabID: String,
        val repository: CrystalRepository,
        val curator: CrystalCurator,
        val mqttClient: ZMqttClient,
        val interactionSource: String,
        val appInstallationChecker: AppInstallationChecker
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws for any class that CrystalFragmentV2VMImpl cannot be assigned to, so the
            // unchecked cast below only ever returns this type or one of its supertypes.
            if (!modelClass.isAssignableFrom(CrystalFragmentV2VMImpl::class.java)) {
                throw IllegalArgumentException("Unknown Class Name!")
            }
            @Suppress("UNCHECKED_CAST")
            return CrystalFragmentV2VMImpl(
                this.tabID, this.repository, this.curator, this.mqttClient, this.interactionSource, this.appInstallationChecker
            ) as T
        }
    }
}
