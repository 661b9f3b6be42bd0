/*
 * Drives one order-tracking page for the tab given by tabID: it turns repository responses into
 * LiveData streams and one-shot StatefulEvent values that the page observes, and it turns user
 * actions into repository calls. Data flows in through LiveData mapped or observed in the init
 * blocks: the main response, action responses, alerts, call-masking results and live tracking
 * messages over MQTT. Most methods read crystalResponse's current value and mutate its items and
 * snippetConfig flags in place, then re-emit rows. onResume rebuilds the visible rows from that
 * response plus local state such as hidden sections, ratings and comments. onCleared undoes every
 * forever-observer and bus subscription made in init and persists or purges the gold plan timer.
 */
package app.crystal.viewmodel

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import lib.commons.events.AppEvent
import lib.commons.events.EventBus as AppEventBus
import app.commons.utils.events.SingleLiveEvent
import commons.livedata.Event as StatefulEvent
import app.base.commons.utils.device.DeviceInfo as AppBuildInfo
import app.commons.utils.BaseGsonParser
import lib.common.utils.network.status.NetworkUtils
import lib.common.utils.helpers.Prefs as PreferencesManager
import f.j.b.f.h.a.um
import app.crystal.repository.CrystalRepository
import app.order.kit.core.common.tracking.CrystalTracker
import app.order.kit.core.common.helpers.AppInstallationChecker
import app.order.kit.core.common.helpers.RefreshCommunicator as CrystalRefreshCallback
import app.crystal.utils.curator.SnippetCurator
import app.base.mqtt.TrackingListener as MqttMessageListener
import app.order.kit.core.events.OrderUpdateEvent as OrderUpdates
import app.order.kit.core.events.PaymentUpdateEvent as PaymentUpdates
import app.order.kit.core.analytics.ImpressionTracker as AnalyticsTracker
import app.base.feature.aerobar.core.AerobarManager
import app.ui.listeners.BottomSheetClickListenerInterface
import app.ordering.library.core.share.AppEventTypes
import app.ui.snippets.RemoveItemData
import com.google.gson.reflect.TypeToken
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystal.tips.TipsCartInitModel
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.AddItemToAdapterData
import com.library.zomato.ordering.crystalrevolution.data.AnnouncementData
import com.library.zomato.ordering.crystalrevolution.data.BusinessType
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.InstructionBottomSheetType
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.MqttCrystalTrackingMessagePayload
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.OrderStatusData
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
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.library.zomato.ordering.orderForSomeOne.view.OrderForSomeOneActivity
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.library.mediakit.model.AlertData
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.MapActionData
import com.zomato.ui.lib.data.action.PostOrderReviewActionData
import com.zomato.ui.lib.data.ads.admob.AdMobUtil
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.Pair
import kotlin.Triple
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * The ViewModel for a single tab. tabID keys every repository call, tracking call and the gold
 * timer preference key. curator builds the row list, and mqttClient receives the tracking
 * listener. appInstallationChecker is nullable because onBackPressed drops it.
 */
class CrystalViewModel(var tabID: String, private val repository: CrystalRepository, internal val curator: SnippetCurator, internal val mqttClient: ZMqttClient, private val interactionSource: String, var appInstallationChecker: AppInstallationChecker?) : ViewModel() {

    /**
     * Matched against snippet identifiers in handleMapAction: chat-support clicks are only tracked
     * for the snippet carrying this identifier.
     */
    private val CHAT_SUPPORT = "CHAT_SUPPORT"

    /**
     * RIDER_INFO and RES_INFO select which call type a CallAction is tracked with; MERCHANT is the
     * type value reported for the RES_INFO snippet.
     */
    private val RIDER_INFO = "RIDER_INFO"

    private val RES_INFO = "RES_INFO"

    private val MERCHANT = "MERCHANT"

    /**
     * Derived in init from the repository response through CrystalResponseMapper. Nearly every
     * method reads its current value, so before the first answer those methods quietly do nothing
     * or fall back to defaults such as resId 0.
     */
    internal var crystalResponse: LiveData<CrystalResponse?>? = null

    /**
     * A mapped LiveData whose mapping function also raises alertEvent and progressEvent. As with
     * any Transformations.map result, that only happens while getAlertData() has an active
     * observer.
     */
    private var alertLiveData: LiveData<AlertData?>? = null

    /**
     * Its mapping decides between a masked number and a fallback call action. That decision only
     * runs while getCallMaskingData() is observed.
     */
    private var callMaskingLiveData: LiveData<CallMaskingData>? = null

    /**
     * While observed, its mapping merges each action response's items into crystalResponse and
     * re-curates rows.
     */
    private var actionResponseLiveData: LiveData<CrystalActionResponse?>? = null

    internal val sectionsData: MutableLiveData<List<UniversalRvData>> = MutableLiveData()

    internal val deliveryBgData: MutableLiveData<DeliveryBgData> = MutableLiveData()

    internal val mapData: MutableLiveData<MapData> = MutableLiveData()

    /**
     * The first value is the map data; the second is the padding list set by setMapPadding. The
     * tracking observer reposts the previous padding so map updates do not reset it. Exposed by
     * getMapRouteData.
     */
    private val mapDataWithPins: MutableLiveData<Pair<MapData?, ArrayList<Int>>> = MutableLiveData()

    internal val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    private val mapActionEvent: MutableLiveData<StatefulEvent<MapActionData>> = MutableLiveData()

    private val maskedNumberEvent: MutableLiveData<StatefulEvent<String>> = MutableLiveData()

    private val callMaskingEvent: MutableLiveData<StatefulEvent<MaskCallAction>> = MutableLiveData()

    internal val sectionItems: MutableLiveData<List<UniversalRvData>> = MutableLiveData()

    /**
     * Posted from the tracking observer with the response's announcement and the updated order
     * status. Exposed by getAnnouncementStatus.
     */
    internal val orderStatusEvent: MutableLiveData<StatefulEvent<Pair<AnnouncementData?, OrderStatusData?>>> = MutableLiveData()

    /**
     * Carries a bundle holding a TipsCartInitModel under "extra_data". Both handleTipCartAction
     * and setRefreshing post it, so one observer serves both.
     */
    private val intentBundleEvent: MutableLiveData<StatefulEvent<Bundle>> = MutableLiveData()

    private val scrollOffsetData: MutableLiveData<Float> = MutableLiveData()

    private val actionItemEvent: MutableLiveData<StatefulEvent<ActionItemData>> = MutableLiveData()

    private val instructionsEvent: MutableLiveData<StatefulEvent<InstructionsDataWrapper>> = MutableLiveData()

    /**
     * Raised by handleMapAction for a DeliveryInstructionAction; exposed by
     * getDeliveryInstructionAction.
     */
    private val deliveryInstructionEvent: MutableLiveData<StatefulEvent<DeliveryInstructionAction?>> = MutableLiveData()

    internal val titleSubtitleData: MutableLiveData<Pair<TextData?, TextData?>> = MutableLiveData()

    internal val activeOrders: MutableLiveData<List<ActiveOrder>> = MutableLiveData()

    private val alertEvent: MutableLiveData<StatefulEvent<AlertData?>> = MutableLiveData()

    private val progressEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /**
     * Rows to re-insert, together with the header row they belong after. Built by
     * updateSectionVisibility and exposed by getAddItemData.
     */
    private val addItemEvent: MutableLiveData<StatefulEvent<AddItemToAdapterData>> = MutableLiveData()

    /**
     * Rows to remove, one event per matching snippet, built by updateSnippetVisibility. Exposed by
     * getCartSummary.
     */
    private val snippetAdapterEvent: MutableLiveData<StatefulEvent<RemoveItemData>> = MutableLiveData()

    private val singleSectionItem: MutableLiveData<UniversalRvData> = MutableLiveData()

    internal val impressionEvent: MutableLiveData<StatefulEvent<UniversalRvData>> = MutableLiveData()

    internal val aerobarVisible: MutableLiveData<Boolean> = MutableLiveData()

    internal val topOverlay: MutableLiveData<NitroOverlayData> = MutableLiveData()

    internal val ncvOverlay: MutableLiveData<NitroOverlayData> = MutableLiveData()

    internal val refreshEnabled: MutableLiveData<Boolean> = MutableLiveData()

    internal val showProgress: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * dismissOverlays always writes the same value to expandedState and collapsedState. They are
     * exposed as isPollingActive() and getGoldVisibility().
     */
    private val expandedState: MutableLiveData<Boolean> = MutableLiveData()

    private val collapsedState: MutableLiveData<Boolean> = MutableLiveData()

    internal val visibilityEvent: MutableLiveData<Boolean> = MutableLiveData()

    private val bottomSheetEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    internal val orderDetailsEvent: MutableLiveData<StatefulEvent<OrderDetails>> = MutableLiveData()

    private val orderForSomeoneEvent: MutableLiveData<StatefulEvent<Bundle>> = MutableLiveData()

    /**
     * Set to true whenever onInstructionsSelected stores a new comment; exposed by getTipFlag.
     */
    private val reloadEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /**
     * Raised when an OpenAppRatingAction is handled; exposed by getSuccessFlag.
     */
    private val ratingVisibleEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /**
     * Read back by setCurrentPosition, which only re-emits it while its last content is false.
     * Exposed by getRatingFlag.
     */
    internal val ratingDismissEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /**
     * Holds whether a rating can be submitted. submitRating writes it, and onCartUpdated reads it
     * with peekContent so reading never consumes it. Exposed by getRefreshFlag.
     */
    private val actionEnableEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    internal val alertActionEvent: MutableLiveData<StatefulEvent<AlertActionData>> = MutableLiveData()

    /**
     * A value-less trigger: onRefresh sets it to null, and observers of getRefreshTrigger react to
     * the emission itself.
     */
    private val refreshEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    private val toastEvent: MutableLiveData<StatefulEvent<String>> = MutableLiveData()

    internal val blockerData: MutableLiveData<List<CrystalBlockerData>> = MutableLiveData()

    /**
     * Exposed to the page as getMapRetryEvent().
     */
    internal val ratingSubmittedEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    private val mapVisibility: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /**
     * Carries a target tab id and request params from selectOrder; exposed by getTrackingParams.
     */
    private val dishRatingEvent: MutableLiveData<StatefulEvent<Pair<String, HashMap<String, String>>>> = MutableLiveData()

    internal val dialogFlag: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    internal val clickActionEvent: MutableLiveData<StatefulEvent<ActionItemData?>> = MutableLiveData()

    /**
     * Carries the photo-viewer bundle built for OpenGalleryActionData; exposed by
     * getMessageBundle.
     */
    private val galleryEvent: MutableLiveData<StatefulEvent<Bundle>> = MutableLiveData()

    private val visibilityFlow: MutableLiveData<Boolean> = MutableLiveData()

    private val feedbackEvent: MutableLiveData<StatefulEvent<FeedbackInitModel>> = MutableLiveData()

    /**
     * orderUpdateListener, paymentUpdateListener, networkObserver and trackingObserver are kept in
     * fields so onCleared can remove or unsubscribe the same instances that init registered.
     */
    private var orderUpdateListener: Observer<AppEvent>? = null

    private var paymentUpdateListener: Observer<AppEvent>? = null

    private var networkObserver: Observer<Boolean>? = null

    private var trackingObserver: Observer<MqttCrystalTrackingMessagePayload>? = null

    /**
     * Registered with mqttClient only when getTrackingSubscriber() is called.
     */
    internal var trackingSubscriber: MqttMessageListener? = null

    private var selectedPosition: Int = 0

    /**
     * Set by onTabSelected. It is the base of the padding formula used by getMapPadding,
     * getMapMarkerCount, getSelectedIndex and setCurrentPosition.
     */
    private var containerHeight: Int = 0

    internal var handler: Handler? = null

    internal var refreshRunnable: Runnable? = null

    /**
     * Run at most once, by the next setMapExpanded call, which then clears it.
     */
    internal var pendingAction: (() -> Unit)? = null

    /**
     * Toggled by each dismissOverlays call; starts collapsed (false).
     */
    private var isExpanded: Boolean = false

    internal var dismissed: Boolean = false

    /**
     * Set by the first onStart. After it is set, gold impressions prefer the fallback state, and
     * updateGoldState reports the timer as shown.
     */
    private var initialLoadDone: Boolean = false

    internal var loaderVisible: Boolean = false

    /**
     * Zero until getGoldTimerRemaining reads the stored start. onCleared persists the timer only
     * while this is positive.
     */
    private var goldPlanStartTime: Long = 0L

    /**
     * Shared by gold and view-pager snippets, so whichever one crosses the threshold first is the
     * only widget impression marked for this ViewModel.
     */
    private var impressionTracked: Boolean = false

    /**
     * Sent as the rider rating by onCartUpdated; 0 means no rider rating. It is also passed to the
     * curator.
     */
    internal var currentPage: Int = 0

    /**
     * chatSupportShown and riderInfoShown are each reported in the other's click tracking. That
     * lets the tracker know whether chat was opened before a call, and the reverse.
     */
    private var chatSupportShown: Boolean = false

    private var riderInfoShown: Boolean = false

    /**
     * The fraction of containerHeight left out of the map padding; with 0.5, half the height is
     * kept.
     */
    internal var discountRatio: Double = 0.5

    internal var titleText: TextData? = null

    internal var subtitleText: TextData? = null

    private var extraFlag: Boolean = false

    /**
     * The preference key under which the server time of the last app-rating aerobar refresh is
     * stored.
     */
    private val APP_RATING_SHOWN_KEY: String = "AEROBAR_APP_RATING_SHOWN_TIMESTAMP"

    /**
     * Names of impressions already sent, so each is tracked once per ViewModel.
     */
    private val trackedImpressions: HashSet<String> = HashSet()

    /**
     * seenIdentifiers, hiddenSections, tagFilter, ratingsByItem, commentText and currentPage are
     * passed to the curator on every onResume. Changing any of them changes the rebuilt rows.
     */
    internal val seenIdentifiers: HashSet<String> = HashSet()

    /**
     * Identifier to hidden flag, filled only for entries that ask for caching. A LinkedHashMap
     * keeps insertion order. Cleared when setLoading is called with true.
     */
    internal val hiddenSections: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * scrollToRvItem compares the scroll offset with this value using >=, so an offset of exactly
     * 50 counts.
     */
    private val impressionThreshold: Float = 50f

    /**
     * Restaurant id, comment and dish rating from submitRating. A first value of 0 means no
     * restaurant rating is pending, and onCartUpdated skips submitting it.
     */
    internal var tagFilter: Triple<Int, String?, String?> = Triple(0, "", null)

    /**
     * Item id to its latest rating. Rating the same item again replaces the earlier value, and
     * onCartUpdated submits one rating per entry.
     */
    internal val ratingsByItem: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * Shared between instruction selection and the rider rating comment; null input is stored as
     * "".
     */
    internal var commentText: String = ""

    internal val RATED_RES_KEY: String = "RATED_RES"

    internal val RES_RATING_KEY: String = "RES_RATING"

    /**
     * Copied from serverTimestamp when an app-rating action refreshes the aerobar. It is stored
     * only when non-null.
     */
    private var lastShownTime: Long? = 0L

    /**
     * The secondary action type that triggers an aerobar refresh in the OpenAppRatingAction
     * branch.
     */
    private val REFRESH_AEROBAR_ACTION: String = "refresh_aerobar"

    /**
     * Kotlin runs this block before the properties declared after the factory class are
     * initialised. Anything run synchronously from here must not rely on serverTimestamp,
     * trackLoadEnabled, ratingValue, the event fields below or ratingUpdateObserver.
     */
    init {
        // Any order or payment update on the bus triggers a fetch with flag false, which sets
        // loaderVisible to true.
        orderUpdateListener = Observer {
            setLoading(flag = false)
        }
        paymentUpdateListener = Observer {
            setLoading(flag = false)
        }
        // A refetch runs only on an explicit true; false or null emissions are ignored.
        networkObserver = Observer { isAvailable ->
            if (isAvailable == true) {
                setLoading(flag = false)
            }
        }
        // A forever-observer is not tied to a lifecycle, so onCleared must remove it to avoid
        // outliving the ViewModel.
        repository.getRefreshLiveData().observeForever(networkObserver!!)
        // Applies a live tracking message to the current response's order status and to the map
        // data. Both are mutated in place rather than replaced.
        trackingObserver = Observer { msg ->
            crystalResponse?.value?.orderStatusData.let { orderStatus ->
                msg?.orderStatusTitle.let {
                    if (it != null) {
                        if (orderStatus?.title == null || orderStatus == null) {
                            orderStatus?.title = TextData(it)
                        } else {
                            orderStatus?.title!!.text = it
                        }
                    } else {
                        orderStatus?.title?.text = ""
                    }
                }
                msg?.orderStatusSubtitle1.let {
                    if (it != null) {
                        if (orderStatus?.subtitle1 == null || orderStatus == null) {
                            orderStatus?.subtitle1 = TextData(it)
                        } else {
                            orderStatus?.subtitle1!!.text = it
                        }
                    } else {
                        orderStatus?.subtitle1?.text = ""
                    }
                }
                msg?.orderStatusSubtitle2.let {
                    if (it != null) {
                        if (orderStatus?.subtitle2 == null || orderStatus == null) {
                            orderStatus?.subtitle2 = TextData(it)
                        } else {
                            orderStatus?.subtitle2!!.text = it
                        }
                    } else {
                        orderStatus?.subtitle2?.text = ""
                    }
                }
                msg?.orderStatusSubtitle3.let {
                    if (it != null) {
                        if (orderStatus?.subtitle3 == null || orderStatus == null) {
                            orderStatus?.subtitle3 = TextData(it)
                        } else {
                            orderStatus?.subtitle3!!.text = it
                        }
                    } else {
                        orderStatus?.subtitle3?.text = ""
                    }
                }
                // A non-null progress is stored as an Int on the existing progress bar. A null
                // progress removes the progress bar data entirely.
                msg?.progress.let {
                    if (it != null) {
                        orderStatus?.progressBarData?.totalProgress = it.toInt()
                    } else {
                        orderStatus?.progressBarData = null
                    }
                }
                // postValue is used so the message may arrive on any thread. If no response has
                // loaded yet, the event still fires, with nulls in both slots.
                orderStatusEvent.postValue(StatefulEvent(Pair(crystalResponse?.value?.announcementData, orderStatus)))

                // This is the same MapData object held by mapData; mapData itself is not
                // re-emitted, and the change reaches the page only through mapDataWithPins.
                val mapDetails = this.mapData.value
                msg?.shouldEnableSmoothening.let {
                    if (it != null) {
                        mapDetails?.shouldSmoothenMap = (it)
                    }
                }
                // Markers and paths are matched by type. Every existing marker of a given type
                // takes the payload's coordinates, and payload types absent from the map are
                // ignored.
                msg?.markers.let {
                    it?.forEach { markerPayload ->
                        mapDetails?.markers?.forEach { marker ->
                            if (marker.type == markerPayload.type) {
                                marker.latitude = markerPayload.latitude
                                marker.longitude = markerPayload.longitude
                            }
                        }
                    }
                }
                msg?.paths.let {
                    it?.forEach { pathPayload ->
                        mapDetails?.paths?.forEach { path ->
                            if (path.type == pathPayload.type) {
                                path.polyline = pathPayload.polyline
                            }
                        }
                    }
                }
                // Keeps the last padding list, or an empty one. With postValue, a padding post
                // still pending is not yet visible here.
                mapDataWithPins.postValue(
                        Pair(
                                mapDetails,
                                this.mapDataWithPins.value?.second ?: arrayListOf()
                        )
                )
            }
        }

        repository.getTrackingMessageLiveData().observeForever(trackingObserver!!)
        trackingSubscriber = TrackingSubscriber()

        // The callback assigned on um forwards refresh(forceRefresh) straight to setLoading, so a
        // forced refresh also clears hiddenSections.
        um.trackingRefreshCommunicator = (object : CrystalRefreshCallback {
            override fun refresh(forceRefresh: Boolean) {
                setLoading(forceRefresh)
            }
        })
        AppEventBus.subscribe(OrderUpdates, orderUpdateListener!!)
        AppEventBus.subscribe(PaymentUpdates, paymentUpdateListener!!)
        // For each item in the action response, the first current item with an equal non-null
        // identifier is swapped in place. A null identifier on the current item never matches.
        actionResponseLiveData = Transformations.map(repository.getActionResponseLiveData()) { response ->
            val currentResponse = crystalResponse?.value
            val items = currentResponse?.items
            var exists = false
            response?.items?.forEach { newItem ->
                if (items != null) {
                    // Replace the first snippet carrying the same identifier
                    for ((index, oldItem) in items.withIndex()) {
                        if (oldItem?.snippetConfig?.identifier?.equals(newItem?.snippetConfig?.identifier) == true) {
                            currentResponse?.items?.set(index, newItem)
                            exists = true
                            break
                        }
                    }
                }
            }
            // Rows are only rebuilt when at least one item was replaced. The assignment writes
            // back the same list that was mutated above.
            if (exists) {
                crystalResponse?.value?.items = currentResponse?.items
                onResume()
            }
            // The action response passes through unchanged to observers of
            // getCrystalActionResponse.
            response
        }
        crystalResponse = Transformations.map(repository.getCrystalResponseLiveData(), CrystalResponseMapper(this))
        // The alertEvent and progressEvent side effects below only run while this mapped LiveData
        // is observed.
        alertLiveData = Transformations.map(repository.getAlertLiveData()) { apiData ->
            // Branches follow the declaration order of the resource status values
            when (apiData.status.ordinal) {
                0 -> {
                    alertEvent.value = StatefulEvent(apiData.data as AlertData?)
                    setLoading(flag = false)
                }
                // The second status raises progressEvent (getErrorFlag). Any other status raises
                // nothing, but its data is still returned.
                1 -> progressEvent.value = StatefulEvent(true)
            }
            apiData.data as AlertData?
        }
        // A non-empty masked number goes to maskedNumberEvent (getSnackbarMessage). Otherwise the
        // page gets a MaskCallAction built from the default number and type so it can call
        // directly.
        callMaskingLiveData = Transformations.map(repository.getCallMaskingLiveData()) { callData ->
            val maskData = callData.callMaskingData
            val maskedNumber = maskData?.maskedNumber
            if (maskData != null && maskedNumber != null && maskedNumber.isNotEmpty()) {
                maskedNumberEvent.value = StatefulEvent(maskedNumber)
            } else {
                callMaskingEvent.value = StatefulEvent(MaskCallAction(callData.defaultNumber, callData.maskCallType))
            }
            callData
        }
    }

    /**
     * Builds the no-content overlay. Only ncvType depends on network availability; both variants
     * retry with the same setLoading(false) fetch.
     */
    fun createNcvOverlay(): NitroOverlayData {
        return NitroOverlayData().apply {
            if (NetworkUtils.isNetworkAvailable()) {
                this.ncvType = 1
                ncvRefreshClickListener = object : BottomSheetClickListenerInterface { override fun onClick(view: android.view.View?) = setLoading(false) }
            } else {
                this.ncvType = 0
                ncvRefreshClickListener = object : BottomSheetClickListenerInterface { override fun onClick(view: android.view.View?) = setLoading(false) }
            }
            this.sizeType = 5
            this.overlayType = 1
        }
    }

    /**
     * Example: entries A(hide=false), B(hide=true), C(hide=null) give showIds [A] and hiddenIds
     * [B, C], because only an explicit false counts as show. Rows hidden under A are re-added
     * after a header. B and C are then removed through updateSnippetVisibility.
     */
    fun updateSectionVisibility(action: UpdateSectionVisibilityAction?, item: UniversalRvData?) {
        val showIds = ArrayList<String?>()
        val hiddenIds = mutableListOf<String?>()
        action?.sectionVisibilityList?.forEach {
            // Only entries asking for caching with a non-blank identifier are remembered, and a
            // null shouldHide is cached as visible. The curator receives these on every onResume
            // until setLoading(true) clears them.
            if (it.shouldCacheVisibility == true && !it.identifier.isNullOrBlank()) {
                hiddenSections[it.identifier!!] = it.shouldHide ?: false
            }
        }
        action?.sectionVisibilityList?.forEach {
            if (it.shouldHide == false) {
                showIds.add(it.identifier)
            } else {
                hiddenIds.add(it.identifier)
            }
        }
        val uniqueIds: ArrayList<String?>? = if (showIds.isEmpty()) null else showIds
        uniqueIds?.run {
            var headerItem: UniversalRvData? = item
            // With no source row, the header falls back to the row of the first hidden identifier,
            // when that snippet's data is a UniversalRvData.
            if (item == null) {
                headerItem = hiddenIds.firstOrNull()?.let { id ->
                    crystalResponse?.value?.items?.firstOrNull { it.snippetConfig?.identifier == id }?.snippetData as? UniversalRvData
                }
            }
            val snippetItems = mutableListOf<Any>()
            uniqueIds.forEach { identifier ->
                crystalResponse?.value?.items?.forEach {
                    // Only snippets currently marked hidden are re-added; already visible ones add
                    // nothing. The top separator, the row and the bottom separator are added in
                    // that order. When the data is not a UniversalRvData, its separators are still
                    // added but shouldHide stays true.
                    if (it.snippetConfig?.identifier == identifier && it.snippetConfig?.shouldHide == true) {
                        it.snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let { snippetConfig ->
                            snippetItems.add(snippetConfig)
                        }
                        (it.snippetData as? UniversalRvData)?.let { data ->
                            snippetItems.add(data)
                            it.snippetConfig?.shouldHide = false
                        }
                        it.snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let { snippetConfig ->
                            snippetItems.add(snippetConfig)
                        }
                    }
                }
            }
            // Emitted whenever at least one show id exists, even if no hidden snippet matched and
            // the list is empty.
            addItemEvent.value = StatefulEvent(AddItemToAdapterData(snippetItems, headerItem))
        }
        // Runs in every call, after the add event, so removals reach the page after insertions.
        if (hiddenIds.isEmpty()) {
            updateSnippetVisibility(ArrayList())
        } else {
            updateSnippetVisibility(hiddenIds)
        }

    }

    /**
     * Returns true exactly when the gold plan timer key for this tab exists in preferences.
     */
    fun isCartEmpty(): Boolean {
        return isTimerStarted()
    }

    fun getActiveOrders(): LiveData<List<ActiveOrder>> {
        return activeOrders
    }

    /**
     * Trace: with isExpanded false, both states become true and isExpanded becomes true. The next
     * call sets both states to false, restores titleText and subtitleText, and sets isExpanded
     * back to false.
     */
    fun dismissOverlays() {
        expandedState.value = !isExpanded
        collapsedState.value = !isExpanded
        if (isExpanded) {
            titleSubtitleData.value = Pair(this.titleText, this.subtitleText)
        }
        isExpanded = !isExpanded
    }

    fun getNitroOverlay(): LiveData<NitroOverlayData> {
        return this.ncvOverlay
    }

    fun getMapHeaderItem(): LiveData<UniversalRvData> {
        return singleSectionItem
    }

    /**
     * A gold or view-pager snippet triggers at most one widget-shown call per ViewModel, once the
     * offset reaches impressionThreshold. A blank actionType falls back to "mark_widget_shown".
     */
    fun scrollToRvItem(item: UniversalRvData, offset: Float) {
        if (item is GoldSnippetDataType1) {
            if (!impressionTracked && offset >= impressionThreshold) {
                val snippet = item
                repository.markWidgetShown(tabID, if (!snippet.actionType.isNullOrBlank())
                    um.orEmpty(snippet.actionType) else "mark_widget_shown")
                impressionTracked = true
                // The start time is only written if none is stored yet, so re-entering the page
                // keeps the original start.
                if (!isTimerStarted()) {
                    PreferencesManager.putLong(goldPlanTimerKey, System.currentTimeMillis())
                }
                impressionEvent.value = StatefulEvent(item)
                val fallbackState = snippet.fallbackState
                val currentState = snippet.currentState
                // The fallback state is used only when one exists, the current state shows a timer
                // and onStart has already run. Otherwise the current state is reported.
                val finalState = if (fallbackState != null &&
                        currentState?.header?.timer != null && initialLoadDone) fallbackState else currentState
                updateGoldState("impression", finalState)
            }
        } else {
            if (item is ViewPagerSnippetType6Data && !impressionTracked && offset >= impressionThreshold) {
                this.repository.markWidgetShown(tabID, if (!item.actionType.isNullOrBlank())
                    um.orEmpty(item.actionType) else "mark_widget_shown")
                this.impressionTracked = true
                AnalyticsTracker.track(item)
            }
        }
    }

    /**
     * flag is true for forced refreshes such as onTimerTick; every caller fetches. flag false sets
     * loaderVisible true, and flag true sets it false and also drops cached section visibility.
     */
    fun setLoading(flag: Boolean) {
        loaderVisible = !flag
        if (flag) {
            hiddenSections.clear()
        }
        repository.fetchCrystalData(tabID, um.trackingFetchExtras(), interactionSource)
    }

    /**
     * Only logs an order event with takeaway status, resId and status name; it starts no fetch.
     */
    fun refreshMap() {
        CrystalTracker.instance?.logOrderEvent(BusinessType.TAKEAWAY ==
                crystalResponse?.value?.orderDetails?.businessType, tabID,
                crystalResponse?.value?.orderDetails?.resId, crystalResponse?.value?.orderDetails?.status?.name)
    }

    fun getMapData(): LiveData<MapData> {
        return mapData
    }

    /**
     * getCrystalResponseLiveData, getCrystalActionResponse, getCallMaskingData and getAlertData
     * assert non-null fields that the first init block always assigns.
     */
    fun getCrystalResponseLiveData(): LiveData<CrystalResponse?> {
        return this.crystalResponse!!
    }

    fun getMapVisibilityLiveData(): LiveData<StatefulEvent<Boolean>> {
        return mapVisibility
    }

    fun getTrackingParams(): LiveData<StatefulEvent<Pair<String, HashMap<String, String>>>> {
        return dishRatingEvent
    }

    fun getOrderTitle(): String {
        return tabID
    }

    fun getOpenBundleData(): LiveData<StatefulEvent<Bundle>> {
        return intentBundleEvent
    }

    fun getCrystalActionResponse(): LiveData<CrystalActionResponse?> {
        return actionResponseLiveData!!
    }

    fun getTextPairLiveData(): LiveData<Pair<TextData?, TextData?>> {
        return titleSubtitleData
    }

    fun selectTab(position: Int) {
        selectedPosition = position
    }

    fun getMapRvItems(): LiveData<List<UniversalRvData>> {
        return sectionsData
    }

    fun getCallMaskingData(): LiveData<CallMaskingData> {
        return callMaskingLiveData!!
    }

    fun getMapRetryEvent(): LiveData<StatefulEvent<Boolean>> {
        return ratingSubmittedEvent
    }

    fun getBlockerList(): LiveData<List<CrystalBlockerData>> {
        return blockerData
    }

    /**
     * Stores the pending restaurant rating for onCartUpdated, then enables submit. Submit is
     * disabled only when both the rider rating (currentPage) and restaurant id are 0; for example,
     * currentPage 0 with restaurantId 0 disables it, and currentPage 3 with restaurantId 0 enables
     * it.
     */
    fun submitRating(restaurantId: Int, comment: String?, selectedTagIdList: List<Int>, dishRating: String?) {
        tagFilter = Triple(restaurantId, comment ?: "", dishRating)
        if (currentPage == 0 && tagFilter.first == 0) {
            actionEnableEvent.value = StatefulEvent(false)
        } else {
            actionEnableEvent.value = StatefulEvent(true)
        }
        CrystalTracker.instance?.trackRatingSubmitted(crystalResponse?.value?.orderDetails?.status?.name,
                tabID, crystalResponse?.value?.orderDetails?.resId, restaurantId)
    }

    fun getMaskCallAction(): LiveData<StatefulEvent<MaskCallAction>> {
        return callMaskingEvent
    }

    fun getFeedbackEvent(): LiveData<StatefulEvent<FeedbackInitModel>> {
        return feedbackEvent
    }

    /**
     * After this, onResume passes a null checker to the curator.
     */
    fun onBackPressed() {
        appInstallationChecker = null
    }

    /**
     * All conditions must hold, including more than 7,200,000 ms (two hours) since
     * "in_app_shown_time". A missing key reads as 0, so an update that was never shown passes that
     * check.
     */
    fun shouldInterceptAction(updateInfo: AppUpdateInfo?): Boolean {
        return updateInfo != null && updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0) &&
                OrderSDK.getInstance().communicator.isInAppUpdateEnabled() &&
                System.currentTimeMillis() - PreferencesManager.getLong("in_app_shown_time", 0L) > 7200000L
    }

    fun getActionItemLiveData(): LiveData<StatefulEvent<ActionItemData?>> {
        return clickActionEvent
    }

    fun setSelectedOrderIds(identifierList: List<String>) {
        updateSnippetVisibility(identifierList)
    }

    fun getDeliveryBgDataLiveData(): LiveData<DeliveryBgData> {
        return deliveryBgData
    }

    fun onPollingTick() {
        dismissOverlays()
    }

    /**
     * Example: containerHeight 1000 and discountRatio 0.5 give 500. Any other position re-emits
     * false, but only when the last ratingDismissEvent content is false; a null value emits
     * nothing.
     */
    fun setCurrentPosition(pos: Int) {
        if (pos != (containerHeight * (1f - discountRatio)).toInt() && ratingDismissEvent.value?.peekContent() == false) {
            ratingDismissEvent.value = StatefulEvent(false)
        }
    }

    /**
     * Rebuilds the visible rows from the current response and all local state. It is called from
     * here and after action responses replace items, and does nothing until a response with items
     * exists.
     */
    fun onResume() {
        crystalResponse?.value?.let {
            it.items?.let {
                sectionItems.value = curator.curateSnippets(it, seenIdentifiers, appInstallationChecker, hiddenSections,
                        tagFilter, ratingsByItem, commentText, currentPage)
            }
        }
    }

    /**
     * Example: containerHeight 999 with discountRatio 0.5 gives 499.5, truncated to 499.
     */
    fun getMapPadding(): Int {
        return (containerHeight * (1f - discountRatio)).toInt()
    }

    fun getMapRouteData(): LiveData<Pair<MapData?, ArrayList<Int>>> {
        return mapDataWithPins
    }

    fun getSecondaryActionItem(): LiveData<StatefulEvent<ActionItemData>> {
        return actionItemEvent
    }

    fun getLoadingFlag(): LiveData<Boolean> {
        return visibilityEvent
    }

    fun isMapExpanded(): LiveData<Boolean> {
        return aerobarVisible
    }

    /**
     * Runs and clears any pending action regardless of show. dismissed stays true afterwards.
     */
    fun setMapExpanded(show: Boolean) {
        dismissed = true
        pendingAction?.invoke()
        pendingAction = null
    }

    fun onTabSelected(height: Int) {
        containerHeight = height
    }

    fun getMapActionEvent(): LiveData<StatefulEvent<MapActionData>> {
        return mapActionEvent
    }

    /**
     * The alert is always emitted; only errors also trigger a fetch with flag false.
     */
    fun showAlert(alertData: AlertData, isError: Boolean) {
        alertEvent.value = StatefulEvent(alertData)
        if (isError) {
            setLoading(flag = false)
        }
    }

    fun getBundleEvent(): LiveData<StatefulEvent<Bundle>> {
        return orderForSomeoneEvent
    }

    fun getRefreshFlag(): LiveData<StatefulEvent<Boolean>> {
        return actionEnableEvent
    }

    fun getAlertData(): LiveData<AlertData?> {
        return alertLiveData!!
    }

    fun getDialogFlag(): LiveData<StatefulEvent<Boolean>> {
        return dialogFlag
    }

    fun getTipFlag(): LiveData<StatefulEvent<Boolean>> {
        return reloadEvent
    }

    fun getOrderDetailsEvent(): LiveData<StatefulEvent<OrderDetails>> {
        return orderDetailsEvent
    }

    /**
     * Returns the gold timer's start timestamp, not a remaining duration. The value is read from
     * preferences once, when not cached and the key exists, and is 0 while no key exists.
     */
    fun getGoldTimerRemaining(timer: CrystalGoldPlanTimer?): Long {
        if (goldPlanStartTime == 0L && isTimerStarted()) {
            goldPlanStartTime = PreferencesManager.getLong(goldPlanTimerKey, System.currentTimeMillis())
        }
        return goldPlanStartTime
    }

    fun getGoldVisibility(): LiveData<Boolean> {
        return collapsedState
    }

    fun getVisibilityFlow(): MutableLiveData<Boolean> {
        return visibilityFlow
    }

    /**
     * Stores the chosen instruction text as the shared comment and signals the page through
     * reloadEvent.
     */
    fun onInstructionsSelected(value: String?) {
        commentText = value ?: ""
        reloadEvent.value = StatefulEvent(true)
    }

    fun getAddItemData(): LiveData<StatefulEvent<AddItemToAdapterData>> {
        return addItemEvent
    }

    /**
     * Returns "0" while no response or resId is present.
     */
    fun getResId(): String {
        return crystalResponse?.value?.orderDetails?.resId?.toString() ?: "0"
    }

    fun getRefreshTrigger(): LiveData<Void> {
        return refreshEvent
    }

    /**
     * A missing amount becomes 0.0 and a missing default-tip flag becomes false. The bundle is
     * posted, so it may be called off the main thread.
     */
    fun handleTipCartAction(action: OpenTipCartAction?) {
        intentBundleEvent.postValue(StatefulEvent(Bundle().apply {
            putSerializable("extra_data", TipsCartInitModel(
                    tabID,
                    action?.amount ?: 0.0,
                    crystalResponse?.value?.orderDetails?.resId,
                    crystalResponse?.value?.orderDetails?.status?.toString(),
                    action?.defaultTipFlag ?: false, repository.getTipsExtraParams()))
        }))
    }

    /**
     * Uses the same formula as getMapPadding; 1000 with ratio 0.5 gives 500.
     */
    fun getMapMarkerCount(): Int {
        return (containerHeight * (1f - discountRatio)).toInt()
    }

    fun getSuccessFlag(): LiveData<StatefulEvent<Boolean>> {
        return ratingVisibleEvent
    }

    fun getRatingFlag(): LiveData<StatefulEvent<Boolean>> {
        return ratingDismissEvent
    }

    fun sendTracking(trackingData: BaseTrackingData) {
        AnalyticsTracker.track(trackingData)
    }

    fun getAnnouncementStatus(): LiveData<StatefulEvent<Pair<AnnouncementData?, OrderStatusData?>>> {
        return orderStatusEvent
    }

    /**
     * An action without a RateDishAction stores its rating under item id 0. A missing rating value
     * is stored and tracked as 0.
     */
    fun updateDishRating(dishRatingSnippetData: DishRatingSnippetData) {
        val data = (dishRatingSnippetData.clickAction?.actionData as? RateDishAction)
        val itemId = data?.itemId ?: 0

        ratingsByItem[itemId] = dishRatingSnippetData.rating?.value ?: 0

        CrystalTracker.instance?.trackDishRated(
                crystalResponse?.value?.orderDetails?.status?.name,
                tabID,
                crystalResponse?.value?.orderDetails?.resId,
                itemId,
                dishRatingSnippetData.rating?.value ?: 0)
    }

    fun getDeliveryInstructionAction(): LiveData<StatefulEvent<DeliveryInstructionAction?>> {
        return deliveryInstructionEvent
    }

    /**
     * Only tracks the location click; the coordinates are passed through as strings.
     */
    fun updateMapAddress(latitude: String, longitude: String) {
        CrystalTracker.instance?.trackLocationClicked(BusinessType.TAKEAWAY ==
                crystalResponse?.value?.orderDetails?.businessType, tabID,
                crystalResponse?.value?.orderDetails?.resId, crystalResponse?.value?.orderDetails?.status?.name,
                latitude, longitude)
    }

    /**
     * Reuses the tip-cart bundle with amount 0.0 and no status. refreshing (false when null) fills
     * the default-tip flag.
     */
    fun setRefreshing(refreshing: Boolean?) {
        intentBundleEvent.postValue(StatefulEvent(Bundle().apply {
            putSerializable("extra_data",
                    TipsCartInitModel(
                            tabID,
                            0.0,
                            crystalResponse?.value?.orderDetails?.resId,
                            null, refreshing ?: false, repository.getTipsExtraParams()))
        }))
    }

    fun isPollingActive(): LiveData<Boolean> {
        return expandedState
    }

    fun getErrorFlag(): LiveData<StatefulEvent<Boolean>> {
        return progressEvent
    }

    /**
     * Fetches once per item with this identifier, so two matching items cause two fetches.
     */
    fun stopPolling() {
        crystalResponse?.value?.items?.forEach {
            if (it.snippetConfig?.identifier == "purchase_widget_snippet_1") {
                setLoading(flag = false)
            }
        }
    }

    /**
     * Returns whether the caller should track the click. Deeplink, call, API and map actions are
     * handled but return false, as do unknown actions and a null actionItem.
     */
    fun handleMapAction(actionItem: ActionItemData?, sourceData: UniversalRvData?): Boolean {
        var isAllowedTracking = false
        if (actionItem?.actionData != null) {
            when (val action = actionItem.actionData) {
                is NextPageDataSelectPaymentMethod -> {
                    actionItemEvent.postValue(StatefulEvent(actionItem))
                    CrystalTracker.instance?.trackSelectPaymentMethod(tabID,
                            crystalResponse?.value?.orderDetails?.resId ?: 0,
                            crystalResponse?.value?.orderDetails?.status?.name ?: "",
                            action.amount?.toString() ?: "")
                    isAllowedTracking = true
                }
                is UpdateSectionVisibilityAction -> {
                    updateSectionVisibility(action, sourceData)
                    isAllowedTracking = true
                }
                is AddDeliveryInstructionAction -> {
                    // The curator turns the action into the instructions wrapper that the page's
                    // bottom sheet observes through getInstructionsData.
                    val value = curator.getDeliveryInstructions(action)
                    instructionsEvent.value = StatefulEvent(value)
                    isAllowedTracking = true
                }
                is AddCookingInstructionAction -> {
                    val cookingInstructions = curator.getCookingInstructions(action)
                    instructionsEvent.value = StatefulEvent(cookingInstructions)
                    isAllowedTracking = true
                }
                is MaskCallAction -> {
                    isAllowedTracking = true
                    handleMaskCall(action)
                }
                is OpenAppRatingAction -> {
                    // The nested section action is applied first, then the rating-visible event is
                    // raised.
                    updateSectionVisibility(action.updateSectionAction?.actionData
                            as? UpdateSectionVisibilityAction, sourceData)
                    ratingVisibleEvent.value = StatefulEvent(true)
                    // For each refresh-aerobar secondary action, the aerobar is refreshed and the
                    // last server time is stored under APP_RATING_SHOWN_KEY. It is not stored when
                    // serverTimestamp is null.
                    action.secondarySuccessActions?.forEach {
                        if (it.actionType == REFRESH_AEROBAR_ACTION) {
                            AerobarManager.refreshAerobar()
                            lastShownTime = serverTimestamp
                            lastShownTime?.let { shownTime ->
                                PreferencesManager.putLong(APP_RATING_SHOWN_KEY, shownTime)
                            }
                        }
                    }
                    isAllowedTracking = true
                }
                is AlertActionData -> {
                    alertActionEvent.value = StatefulEvent(action)
                    isAllowedTracking = true
                }
                is DeeplinkActionData -> {
                    // Tracked only when the clicked row is the CHAT_SUPPORT snippet itself,
                    // compared by equality with sourceData.
                    crystalResponse?.value?.items?.forEach {
                        if (it.snippetConfig?.identifier == CHAT_SUPPORT && it.snippetData == sourceData) {
                            chatSupportShown = true
                            CrystalTracker.instance?.trackChatSupportClicked(
                                    crystalResponse?.value?.orderDetails?.status?.name,
                                    tabID,
                                    crystalResponse?.value?.orderDetails?.resId,
                                    riderInfoShown,
                                    BusinessType.TAKEAWAY == crystalResponse?.value?.orderDetails?.businessType)
                        }
                    }
                }
                is CallAction -> {
                    (sourceData as? CrystalSnippetDataType1)?.let { snippetData ->
                        var callType: String? = null
                        // Only CrystalSnippetDataType1 source rows are considered. Both RIDER_INFO
                        // and RES_INFO matches set riderInfoShown, and no match leaves nothing
                        // tracked.
                        val items = crystalResponse?.value?.items
                        if (items != null) {
                            // The last matching snippet decides who is being called
                            for (crystalItem in items) {
                                if (crystalItem.snippetConfig?.identifier == RIDER_INFO
                                        && crystalItem.snippetData is CrystalSnippetDataType1
                                        && crystalItem.snippetData == snippetData) {
                                    callType = "RIDER"
                                } else if (crystalItem.snippetConfig?.identifier == RES_INFO
                                        && crystalItem.snippetData is CrystalSnippetDataType1
                                        && crystalItem.snippetData == snippetData) {
                                    callType = MERCHANT
                                }
                            }
                        }
                        if (callType != null) {
                            riderInfoShown = true
                            CrystalTracker.instance?.trackCallClicked(
                                    crystalResponse?.value?.orderDetails?.status?.name,
                                    tabID,
                                    crystalResponse?.value?.orderDetails?.resId,
                                    chatSupportShown,
                                    callType,
                                    BusinessType.TAKEAWAY == crystalResponse?.value?.orderDetails?.businessType)
                        }
                    }
                }
                is CrystalActionApiData -> {
                    // The result comes back through getActionResponseLiveData and is merged in by
                    // the action-response mapping in init.
                    repository.performCrystalAction(action.postbackParams, action.getParams)
                }
                is DeliveryInstructionAction -> {
                    deliveryInstructionEvent.value = StatefulEvent(action)
                    isAllowedTracking = true
                }
                is AlertData -> {
                    alertEvent.value = StatefulEvent(action)
                    isAllowedTracking = true
                }
                is MapActionData -> {
                    mapActionEvent.value = StatefulEvent(action)
                }
                is OpenGalleryActionData -> {
                    // Every image becomes a ZPhotoDetails with id "open_gallery". The bundle
                    // reports a total count of 1 regardless of how many images it holds.
                    val bundle = Bundle().apply {
                        putSerializable("photos", arrayListOf<ZPhotoDetails>().apply {
                            action.images?.forEach {
                                val photo = ZPhotoDetails().apply {
                                    url = it.url
                                    exists = true
                                    id = "open_gallery"
                                }
                                this.add(photo)
                            }
                        })
                        putString("source", "open_gallery")
                        putBoolean("photos_prefetched", true)
                        putBoolean("hide_footer", true)
                        putInt("total_photo_count", 1)
                        putBoolean("showComments", false)
                    }
                    galleryEvent.value = StatefulEvent(bundle)
                    isAllowedTracking = true
                }
                is PostOrderReviewActionData -> {
                    // The rating comes from the source restaurant-rating row, or 0. Postback
                    // params must be a JSON object of strings; a parse failure is logged and, like
                    // missing params, yields an empty map.
                    val feedbackData = FeedbackInitModel(
                            (sourceData as? RestaurantRatingSnippetData)?.rating?.value ?: 0,
                            null,
                            action.postbackParams?.let {
                                try {
                                    val params: HashMap<String, String> = BaseGsonParser.getGson().fromJson(it,
                                            object : TypeToken<HashMap<String, String>>() {}.type)
                                    params
                                } catch (exception: Exception) {
                                    ZCrashLogger.logException(exception)
                                    null
                                }
                            } ?: LinkedHashMap()
                    )

                    feedbackEvent.value = StatefulEvent(feedbackData)
                    isAllowedTracking = true
                }
                else -> {
                    isAllowedTracking = false
                }
            }
        } else {
            // Actions without data are keyed by their type string. Unknown types and a missing
            // type return false.
            actionItem?.actionType?.let {
                when (it) {
                    "donate_otof" -> {
                        repository.performOtofAction(tabID, "donate_otof")
                        isAllowedTracking = true
                    }
                    "claim_otof" -> {
                        repository.performOtofAction(tabID, "claim_otof")
                        isAllowedTracking = true
                    }
                    "order_for_someone_else" -> {
                        val bundle = Bundle().apply {
                            putString("tab_id", tabID)
                            putString("source", OrderForSomeOneActivity.Source.O2_CRYSTAL.toString())
                            putInt("res_id", crystalResponse?.value?.orderDetails?.resId ?: 0)
                            putString("postback_params", crystalResponse?.value?.orderDetails?.postbackParams)
                        }
                        orderForSomeoneEvent.value = StatefulEvent(bundle)
                        isAllowedTracking = true
                    }
                    "mark_order_delivered" -> {
                        // Passes 1 as the second argument for every delivered-order request from
                        // this screen.
                        repository.markOrderDelivered(tabID, 1)
                        isAllowedTracking = true
                    }
                    else -> isAllowedTracking = false
                }
            }
        }
        return isAllowedTracking
    }

    /**
     * Silently skips actions missing the number or call type; the answer is handled in the
     * call-masking mapping in init.
     */
    fun handleMaskCall(action: MaskCallAction?) {
        if (action != null && action.maskCallType != null && action.number != null) {
            repository.fetchMaskedNumber(tabID, action.number, action.maskCallType)
        }
    }

    /**
     * Submits the pending restaurant rating, then the rider rating and dish ratings. Rider and
     * dish ratings are sent only when post-order review is not enabled, including when the flag is
     * null. Tracking is only sent while submit is enabled.
     */
    fun onCartUpdated() {
        // A restaurant id of 0 means no rating was given, so nothing is submitted.
        tagFilter.first.takeIf { it != 0 }?.let {
            repository.submitRestaurantRating(tabID, it, tagFilter.second, tagFilter.third)
        }
        val currentOrderDetails = crystalResponse?.value?.orderDetails
        if (currentOrderDetails?.isPostOrderReviewEnabled != true) {
            if (currentPage != 0) {
                repository.submitRiderRating(tabID, currentPage, commentText)
            }
            // One request per rated item; when no response is loaded, resId falls back to 0.
            ratingsByItem.forEach {
                repository.submitDishRating(tabID, crystalResponse?.value?.orderDetails?.resId
                        ?: 0, it.key, it.value)
            }
        }

        if (actionEnableEvent.value?.peekContent() == true) {
            CrystalTracker.instance?.trackRatingSubmitted(crystalResponse?.value?.orderDetails?.status?.name,
                    tabID, crystalResponse?.value?.orderDetails?.resId,
                    tagFilter.first)
        }
    }

    /**
     * Timer ticks force a refresh, which also clears cached section visibility.
     */
    fun onTimerTick() {
        setLoading(flag = true)
    }

    /**
     * Removes every observer and subscription made by both init blocks, then decides whether this
     * tab's gold timer survives.
     */
    override fun onCleared() {
        if (repository.getRefreshLiveData().hasObservers()) {
            networkObserver?.let {
                repository.getRefreshLiveData().removeObserver(it)
            }
        }
        if (repository.getTrackingMessageLiveData().hasObservers()) {
            trackingObserver?.let {
                repository.getTrackingMessageLiveData().removeObserver(it)
            }
        }
        AppEventBus.unsubscribe(OrderUpdates, orderUpdateListener!!)
        AppEventBus.unsubscribe(PaymentUpdates, paymentUpdateListener!!)
        AppEventBus.unsubscribe(AppEventTypes.refreshEvent, ratingUpdateObserver)
        super.onCleared()
        // The timer is kept only when the first gold row is still "waiting" and a start time was
        // read. Otherwise this tab's key is removed, which also makes isTimerStarted false for the
        // next ViewModel.
        val goldSnippet = sectionItems.value?.firstOrNull { it is GoldSnippetDataType1 } as? GoldSnippetDataType1
        if (goldSnippet?.currentState?.state == "waiting" && goldPlanStartTime > 0L) {
            PreferencesManager.putLong(goldPlanTimerKey, goldPlanStartTime)
        } else {
            PreferencesManager.remove(goldPlanTimerKey)
        }
        // Drop gold plan timers that were started more than three days ago
        PreferencesManager.preferences.all?.keys?.forEach {
            if (it.startsWith("GoldPlanTimerStartTimestamp")
                    && System.currentTimeMillis() - PreferencesManager.getLong(it, 0L) > 259200000) {
                PreferencesManager.remove(it)
            }
        }
    }

    /**
     * Runs its body once per ViewModel: emits an impression for an already loaded gold row, marks
     * the initial load done, then fetches with flag false.
     */
    fun onStart() {
        if (!initialLoadDone) {
            sectionItems.value?.find { it is GoldSnippetDataType1 }?.let { item ->
                impressionEvent.value = StatefulEvent(item)
            }
            initialLoadDone = true
            setLoading(flag = false)
        }
    }

    fun getMessageBundle(): LiveData<StatefulEvent<Bundle>> {
        return galleryEvent
    }

    fun getEnabledFlag(): LiveData<Boolean> {
        return refreshEnabled
    }

    fun getRvItems(): LiveData<List<UniversalRvData>> {
        return sectionItems
    }

    fun getMapRefreshing(): LiveData<Boolean> {
        return loadingState
    }

    fun getRvItemAction(): LiveData<StatefulEvent<UniversalRvData>> {
        return impressionEvent
    }

    fun getAlertActionData(): LiveData<StatefulEvent<AlertActionData>> {
        return alertActionEvent
    }

    fun getBottomSheetEvent(): LiveData<StatefulEvent<Boolean>> {
        return bottomSheetEvent
    }

    fun getCurrentTabIndex(): Int {
        return selectedPosition
    }

    fun getCartSummary(): LiveData<StatefulEvent<RemoveItemData>> {
        return snippetAdapterEvent
    }

    fun getInstructionsData(): LiveData<StatefulEvent<InstructionsDataWrapper>> {
        return instructionsEvent
    }

    /**
     * Pairs the padding with the current map data. Posting it replaces the padding that the
     * tracking observer carries forward.
     */
    fun setMapPadding(padding: IntArray) {
        mapDataWithPins.postValue(Pair(mapData.value, ArrayList(padding.toList())))
    }

    fun getToastMessage(): LiveData<StatefulEvent<String>> {
        return toastEvent
    }

    /**
     * Impressions are tracked once per ViewModel; clicks are tracked every time. resId falls back
     * to 0 and status to "".
     */
    fun updateGoldState(type: String, state: GoldSnippetType1State?) {
        val resId = crystalResponse?.value?.orderDetails?.resId ?: 0
        val status = crystalResponse?.value?.orderDetails?.status?.name ?: ""
        val hasTimer = state?.header?.timer != null
        // null when the state has no timer; otherwise whether onStart has already run.
        val isTimerShown: Boolean? = if (state?.header?.timer != null) initialLoadDone else null
        when (type) {
            "impression" -> {
                if (!trackedImpressions.contains("O2CrystalGoldSnippetViewed")) {
                    CrystalTracker.instance?.trackGoldSnippetImpression(tabID, resId, status, hasTimer, isTimerShown)
                    trackedImpressions.add("O2CrystalGoldSnippetViewed")
                }
            }
            "click" -> {
                CrystalTracker.instance?.trackGoldSnippetClick(tabID, resId, status, state?.state, hasTimer,
                        isTimerShown, um.orEmpty(state?.header?.title?.text))
            }
        }
    }

    /**
     * Adds the listener each time it is called.
     */
    fun getTrackingSubscriber() {
        trackingSubscriber?.let {
            mqttClient.addMessageListener(it)
        }
    }

    fun onActionClicked(data: ActionItemData?) {
        clickActionEvent.value = StatefulEvent(data)
    }

    fun getProgressVisibility(): LiveData<Boolean> {
        return showProgress
    }

    fun getSnackbarMessage(): LiveData<StatefulEvent<String>> {
        return maskedNumberEvent
    }

    /**
     * Only the key's presence matters, not its value.
     */
    fun isTimerStarted(): Boolean = PreferencesManager.contains(goldPlanTimerKey)

    /**
     * Uses the same formula as getMapPadding.
     */
    fun getSelectedIndex(): Int {
        return (containerHeight * (1f - discountRatio)).toInt()
    }

    fun getTopOverlay(): LiveData<NitroOverlayData> {
        return topOverlay
    }

    fun createDefaultOverlay(): NitroOverlayData {
        return NitroOverlayData().apply {
            overlayType = 0
        }
    }

    fun getAlertEvent(): LiveData<StatefulEvent<AlertData?>> {
        return alertEvent
    }

    /**
     * Picking another tab's order emits that tab id, with order_type in the params when known.
     * Picking this tab's order, or an order without a tab id, toggles the overlays instead.
     */
    fun selectOrder(order: ActiveOrder) {

        order.orderDetails?.tabId?.let {
            if (it != tabID) return@let it
            return@let null
        }?.let { tabId ->
            val params = hashMapOf<String, String>().apply {
                order.orderDetails?.orderType?.let {
                    put("order_type", it)
                }
            }
            dishRatingEvent.value = StatefulEvent(Pair(tabId, params))
        } ?: dismissOverlays()
    }

    /**
     * Sets the single-shot event to null; observers of getRefreshTrigger react to the emission,
     * not the value.
     */
    fun onRefresh() {
        refreshEvent.setValue(null)
    }

    fun getScrollOffsetFlow(): MutableLiveData<Float> {
        return scrollOffsetData
    }

    /**
     * Per-tab key. onCleared's purge matches every tab's key by the common prefix.
     */
    val goldPlanTimerKey: String
        get() = "GoldPlanTimerStartTimestamp-$tabID"

    /**
     * Delivery sheets send only the first instruction, and an empty list sends none. Cooking
     * sheets send the whole list, and any other sheet type is ignored.
     */
    fun setDeliveryInstructions(instructionType: String, instructionList: List<InstructionData>) {
        if (instructionType == InstructionBottomSheetType.DELIVERY_INSTRUCTION_BOTTOM_SHEET.value) {
            instructionList.firstOrNull()?.let {
                repository.updateDeliveryInstruction(tabID, it)
            }
        } else if (instructionType == InstructionBottomSheetType.COOKING_INSTRUCTION_BOTTOM_SHEET.value) {
            repository.updateCookingInstructions(tabID, instructionList)
        }
    }

    /**
     * Every response item whose identifier matches is marked hidden and emits its own removal
     * event. An identifier that matches two items therefore produces two events.
     */
    fun updateSnippetVisibility(identifierList: List<String?>) {
        identifierList.forEach { identifier ->
            crystalResponse?.value?.items?.forEach {
                if (it.snippetConfig?.identifier == identifier) {
                    val addSeparatorTop = it.snippetConfig != null && it.snippetConfig?.topSeparator != null
                    val addSeparatorBottom = it.snippetConfig != null && it.snippetConfig?.bottomSeparator != null
                    it.snippetConfig?.shouldHide = true
                    // Dismissing APP_RATING stores the current app version under
                    // "app_rating_dismiss_version".
                    if (identifier == "APP_RATING") {
                        PreferencesManager.putValue("app_rating_dismiss_version", AppBuildInfo.appVersion)
                    }
                    // Ad items are converted into their ad row. Other items use their data as a
                    // UniversalRvData, or null when it is not one.
                    val snippetData = if (AdMobUtil.isAdDataApplicable(it)) {
                        AdMobUtil.getAdDataRvItem(it.snippetData as SnippetItemListResponse<*>,
                                it.layoutConfig?.snippetType, it.snippetConfig)
                    } else {
                        it.snippetData as? UniversalRvData
                    }
                    snippetAdapterEvent.value = StatefulEvent(RemoveItemData(snippetData, addSeparatorTop, addSeparatorBottom))
                }
            }
        }
    }

    /**
     * Forwards each message that has an oid, with this tab's id, to the repository. The parsed
     * result returns through the tracking LiveData observed in init.
     */
    inner class TrackingSubscriber : MqttMessageListener {
        override fun onMessageReceived(oid: String?, data: String?) {
            oid?.let {
                repository.handleMqttMessage(it, data, tabID)
            }
        }
    }

    /**
     * Creates only CrystalViewModel; any other requested class throws IllegalArgumentException.
     */
    class CrystalViewModelFactory(private val tabID: String, private val repository: CrystalRepository,
                                  private val curator: SnippetCurator, private val mqttClient: ZMqttClient,
                                  private val interactionSource: String, private val appInstallationChecker: AppInstallationChecker) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CrystalViewModel::class.java)) {
                return CrystalViewModel(tabID, repository, curator, mqttClient,
                        interactionSource, appInstallationChecker) as T
            }
            throw IllegalArgumentException("Unknown Class Name!")
        }
    }

    /** The server's time of the last answer (CrystalResponseMapper). */
    var serverTimestamp: Long? = null

    /** Whether an answer's page load is tracked (ResponseUpdateLambda). */
    var trackLoadEnabled: Boolean = true

    /** The order's rating last given on the review page (RatingUpdateObserver). */
    var ratingValue: Int = 0

    /** An answer with nothing to show: no order, no map, no sections. */
    val emptyResponseEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /** A fetch that is not silent started: the page shows its loader. */
    val showLoaderEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /** Live tracking (not the order's summary) is shown: the page leaves its placeholder. */
    val shimmerEvent: MutableLiveData<StatefulEvent<Boolean>> = MutableLiveData()

    /** A row whose data changed in place (a rating given on the review page): the page redraws it. */
    val updateSnippetEvent: MutableLiveData<StatefulEvent<UniversalRvData>> = MutableLiveData()

    /**
     * Declared after the first init block, so it is built only once that block has run; the init
     * below must stay after this line. onCleared unsubscribes it.
     */
    private val ratingUpdateObserver = RatingUpdateObserver(1, this)

    /**
     * Subscribes to the shared refresh event type; the matching unsubscribe is in onCleared.
     */
    init {
        AppEventBus.subscribe(AppEventTypes.refreshEvent, ratingUpdateObserver)
    }
}
