/*
 * Turns the repository's search results into a curated list of snippets for a home listing, keeps
 * expand/collapse and story state for that list, and routes snippet interactions either to the
 * injected snippet provider or to the host's HomeInteraction. A load starts when one of the
 * request methods records requestType and, apart from load-more, resets postback params;
 * loadSearchResults then hands a request to the repository. Results come back through
 * repository.searchResults into snippetListLiveData, whose mapping reads that same requestType to
 * decide what an empty page means. Story details follow a separate path: getZStoryDetails records
 * clickedZStoryId and asks the repository, and the mediator built in the second init block pairs
 * that id with the response. Construction registers a bookmark listener and gives the repository
 * this model's coroutine scope, and onCleared removes the listener and clears the provider.
 */
package com.library.zomato.ordering.home

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import lib.commons.events.AppEvent as BusEvent
import lib.commons.events.EventBus
import commons.livedata.Event
import lib.common.utils.network.ResponseCallback
import lib.common.utils.helpers.Prefs
import app.commons.ui.kit.data.events.ListUpdateEvent
import lib.uikit.data.BasePageData
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import app.commons.ui.kit.snippets.core.items.listing.ListingItem
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import app.ordering.lib.main.bookmarks.BookmarkHelper
import app.ordering.lib.main.config.App
import app.ordering.lib.main.filters.base.MenuActionCallback
import app.ordering.lib.main.filters.base.viewmodel.BaseFilterViewModel
import app.ordering.lib.main.home.BookmarkUpdateListener
import app.ordering.lib.main.home.HomeTabSwitchListener
import app.ordering.lib.main.home.TabSwitchListUpdate
import f.a.a.a.h.remote.HomeDataSource
import f.a.a.a.h.search.Curator
import app.ordering.lib.main.scheduling.SchedulingTracker
import app.ordering.share.ApiCallHelper
import app.ordering.lib.main.utils.HomeEventKeys
import lib.order.core.analytics.Analytics
import analytics.events.AnalyticsEventBuilder as TrackingEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.library.zomato.ordering.home.data.SnippetClickHandlerData
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.nutrition.helpers.AccordionSnippetViewActionData
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.library.zomato.ordering.nutrition.models.NutritionStoreMetaData
import com.library.zomato.ordering.nutrition.models.NutritionStorePageData
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.viewholders.PillView
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import com.zomato.ui.android.tour.models.GuidedTourData
import com.zomato.ui.lib.data.ZTvSwitchDataWithEndText
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.action.RefreshSubTabsData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.textfield.FormFieldData
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.AccordionSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.accordion.type3.ZAccordionSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.calculation.ZCalculationsSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.form.type1.ZFormSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.helper.DummyViewData
import com.zomato.ui.lib.organisms.snippets.imagetext.inforail.RailItemsData
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type1.TagLayoutItemDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type2.ZTagLayoutItemDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type3.TagLayoutItemDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type1.ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.type10.ImageTextSnippetDataType10
import com.zomato.ui.lib.organisms.snippets.imagetext.type11.ImageTextSnippetDataType11
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ImageTextSnippetDataType15
import com.zomato.ui.lib.organisms.snippets.imagetext.type16.ImageTextSnippetDataType16
import com.zomato.ui.lib.organisms.snippets.imagetext.type17.ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.type18.ImageTextSnippetDataType18
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.imagetext.type2.ImageTextSnippetDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.type21.ImageTextSnippetDataType21
import com.zomato.ui.lib.organisms.snippets.imagetext.type22.ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.type23.ImageTextSnippetDataType23
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.imagetext.type25.ImageTextSnippetDataType25
import com.zomato.ui.lib.organisms.snippets.imagetext.type26.ImageTextSnippetDataType26
import com.zomato.ui.lib.organisms.snippets.imagetext.type28.ImageTextSnippetDataType28
import com.zomato.ui.lib.organisms.snippets.imagetext.type29.ImageTextSnippetDataType29
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type30.ImageTextSnippetDataType30
import com.zomato.ui.lib.organisms.snippets.imagetext.type31.ImageTextSnippetDataType31
import com.zomato.ui.lib.organisms.snippets.imagetext.type32.ImageTextSnippetDataType32
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ImageTextSnippetDataType33
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.organisms.snippets.imagetext.type39.ImageTextSnippetDataType39
import com.zomato.ui.lib.organisms.snippets.imagetext.type4.ImageTextSnippetDataType4
import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40
import com.zomato.ui.lib.organisms.snippets.imagetext.type41.ImageTextSnippetDataType41
import com.zomato.ui.lib.organisms.snippets.imagetext.type42.ImageTextSnippetDataType42
import com.zomato.ui.lib.organisms.snippets.imagetext.type5.ImageTextSnippetDataType5
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.type7.ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.organisms.snippets.imagetext.type9.ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type27.ZV2ImageTextSnippetDataType27
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type18.V2ImageTextSnippetDataType18
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type2.V2ImageTextSnippetDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type20.V2ImageTextSnippetDataType20
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type3.V2ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type6.ZV2ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type7.ZV2ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type10.V2ImageTextSnippetDataType10
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type13.V2ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type14.V2ImageTextSnippetDataType14
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type15.V2ImageTextSnippetDataType15
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type16.ZV2ImageTextSnippetDataType16
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type23.V2ImageTextSnippetDataType23
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.multilineTextSnippets.MultilineTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.orderhistory.type1.ZOrderHistorySnippetType1Data
import com.zomato.ui.lib.organisms.snippets.planwidget.type3.PlanWidgetSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.organisms.snippets.savings.type1.ZSavingSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.share.type1.ZShareSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.organisms.snippets.textsnippet.type7.ZTextSnippetType7Data
import com.zomato.ui.lib.organisms.snippets.ticker.type2.ZTickerSnippetType2Data
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.TextSnippetType3Data
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.SectionHeaderVR
import kotlinx.coroutines.channels.Channel
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * The list's views call this model as their snippet interaction provider, and it wraps a second
 * provider, snippetInteractionProvider, to which it forwards most of those calls.
 * isSubTabEligibleForGoldOnlyData is nullable and defaults to false. It is read only in
 * loadSearchResults, where it gates gold mode.
 */
class HomeListViewModel(
    private val repository: HomeDataSource,
    private val homeListDataCurator: Curator,
    val interactionHome: HomeListViewModel.HomeInteraction?,
    private val snippetInteractionProvider: BaseSnippetInteractionProvider,
    private val isSubTabEligibleForGoldOnlyData: Boolean? = false
) : BaseFilterViewModel(),
    BaseSnippetInteractionProvider,
    PillView.PillInteraction,
    HomeTabSwitchListener {

    val deepLinkEvent = MutableLiveData<Event<String>>()

    /**
     * Set by the four request methods before each load and read again when results are mapped in
     * snippetListLiveData. It therefore holds the latest request at the moment a result is mapped.
     */
    var requestType: RequestType = RequestType.NORMAL

    /**
     * Filled from each successful result with the list snippets that have a collapsedCount. The
     * key is the list's id, or its position as a string when it has no id. The expand/collapse
     * methods look snippets up here and write isExpanded back into the same layoutData. Entries
     * are never removed, so a later result with the same key replaces the earlier one.
     */
    private val expandCollapseButtonSnippetMap = HashMap<String, SnippetResponseData>()

    /**
     * Maps each response placeholder's id to its index in the curated list before the placeholders
     * are removed; a repeated id keeps the last index seen.
     */
    private var snippetIdPositionMap = hashMapOf<String, Int>()

    /**
     * Holds the story items of the last result that carried a story rail, either in server order
     * or reordered so unwatched stories come first. It is cleared and refilled in place, never
     * replaced.
     */
    var zStories: ArrayList<UniversalRvData> = ArrayList()

    /**
     * Set from the result's metaData when the page data is NutritionStorePageData; any other page
     * type resets it to null.
     */
    var nutritionMetaData: NutritionStoreMetaData? = null

    /**
     * Recorded by getZStoryDetails and paired with each successful story response in
     * zStoryDetailsNetworkResponseData.
     */
    var clickedZStoryId: String? = null

    /**
     * Rewritten on every loadSearchResults call. It is true only when both the stored gold mode
     * pref and isSubTabEligibleForGoldOnlyData are true.
     */
    var lastGoldToggleState: Boolean? = null

    /**
     * The page data of the latest successful result, set in snippetListLiveData's mapping.
     */
    var pageTrackingDataProvider: BasePageData? = null

    /**
     * Callbacks into the hosting screen for work this model does not do itself: redrawing loaders,
     * opening the time-slot selector, tours, dialogs and reloads. interactionHome may be null, and
     * then each such call is skipped.
     */
    interface HomeInteraction : MenuActionCallback {
        /**
         * Called twice around an API call in onImageTextType9V2Click. The first call comes with
         * showLoader set to true. The second comes from ApiCallSuccessCallback after showLoader is
         * reset, whether the call succeeded or failed.
         */
        fun updateSnippetLoader(snippetItemData: V2ImageTextSnippetDataType9)

        /**
         * Receives the ApiCallActionData from a time-slot pill's click action, or null when that
         * action data has another type.
         */
        fun openTimeSlotSelector(providedApiCallData: ApiCallActionData?)

        /**
         * Target of updateRestaurantBookmarkState; the four arguments are passed through
         * unchanged.
         */
        fun updateRestaurantBookmarkState2(
            isBookmark: Boolean,
            imageTextSnippetType: Int,
            restaurantId: Any?,
            source: String
        )

        /**
         * Target of this model's setUpOSTour, which passes the view reference and tour data
         * through as received.
         */
        fun setUpOSTour(rlTopActionBar: WeakReference<View>, guidedTourData: GuidedTourData?)

        /**
         * These three back getFilterTrackingData, injectDialogContext and
         * refreshWithAppliedFilters, in that order.
         */
        fun getFilterTrackingData2(): SearchTrackingHelperData?
        fun getDialogContext(): Context?
        fun reloadWithAppliedFilters()
    }

    /**
     * Builds a HomeListViewModel from the stored arguments and ignores modelClass. The cast to T
     * is unchecked, so this factory yields HomeListViewModel only.
     */
    class HomeListViewModelFactory(
        private val repository: HomeDataSource,
        private val homeListDataCurator: Curator,
        private val interactionHome: HomeInteraction?,
        private val snippetInteractionProvider: BaseSnippetInteractionProvider,
        private val isSubTabEligibleForGoldOnlyData: Boolean,
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HomeListViewModel(
                repository,
                homeListDataCurator,
                interactionHome,
                snippetInteractionProvider,
                isSubTabEligibleForGoldOnlyData
            ) as T
        }
    }

    /**
     * Runs before the properties declared below it are initialised, so the repository already
     * holds viewModelScope when snippetListLiveData and the story mediator subscribe to it. Work
     * launched in that scope is cancelled when the model is cleared. The bookmark listener
     * registered here is removed again in onCleared.
     */
    init {
        BookmarkHelper.addListener(BookmarkUpdateListener(this))
        repository.scope = viewModelScope
    }

    /**
     * Channel() has no buffer, so a send into it suspends until a collector receives the value.
     */
    val accordionSnippetActionDataChannel: Channel<AccordionSnippetViewActionData> = Channel()

    /** The nutrition cart's changes, which the nutrition store's page reloads on. */
    val nutritionCartEvents: kotlinx.coroutines.flow.Flow<NutritionCartBusEventData> get() = NutritionCartManager.busEvents

    /**
     * Marks the snippet collapsed and returns its first collapsedCount items, or the whole list
     * when collapsedCount is null. For example, 10 items with collapsedCount 4 give items 0 to 3.
     * Returns null for a null id, an unknown id, or a snippet whose data is not a list response.
     * The result is a subList view over the stored list, not a copy.
     */
    fun getCollapsedData(snippetId: String?): List<UniversalRvData>? {
        snippetId?.let {
            val snippetResponseData = expandCollapseButtonSnippetMap[it]
            @Suppress("UNCHECKED_CAST")
            val snippetItemListData =
                snippetResponseData?.snippetData as? SnippetItemListResponse<UniversalRvData>
            val snippetDataList =
                snippetItemListData?.itemList

            if (snippetDataList != null) {
                snippetResponseData?.layoutData?.isExpanded = false
                val collapsedCount =
                    snippetResponseData?.layoutData?.collapsedCount ?: snippetDataList.size
                return snippetDataList.subList(
                    0,
                    collapsedCount
                )
            }
        }
        return null
    }

    /**
     * Marks the snippet expanded and returns only the items past collapsedCount, which follow the
     * collapsed ones already shown. With 10 items and collapsedCount 4 this gives items 4 to 9.
     * With no collapsedCount the start is 0, so the whole list comes back. The null cases match
     * getCollapsedData.
     */
    fun getExpandedData(snippetId: String?): List<UniversalRvData>? {
        snippetId?.let {
            val snippetResponseData = expandCollapseButtonSnippetMap[it]
            @Suppress("UNCHECKED_CAST")
            val snippetItemListData =
                snippetResponseData?.snippetData as? SnippetItemListResponse<UniversalRvData>
            val snippetDataList =
                snippetItemListData?.itemList

            if (snippetDataList != null) {

                snippetResponseData?.layoutData?.isExpanded = true

                val startIndex =
                    snippetResponseData?.layoutData?.collapsedCount ?: 0
                val endIndex =
                    snippetDataList.size

                return snippetDataList.subList(
                    startIndex,
                    endIndex
                )
            }
        }
        return null
    }

    /**
     * Reads the flag the two methods above write; a null id or an unknown id reads as collapsed.
     */
    fun isExpanded(snippetId: String?): Boolean {
        snippetId?.let {
            return expandCollapseButtonSnippetMap[it]?.layoutData?.isExpanded ?: false
        }
        return false
    }

    /**
     * Logs one analytics event per tap and nothing for a null snippetId. The fields are: var1, the
     * title (empty when null); var2, the snippet id; var3, the collapsed count (0 when the snippet
     * is unknown or has none); var4, "1" or "0" for isExpanded.
     */
    fun trackExpandCollapse(isExpanded: Boolean, title: String?, snippetId: String?) {
        snippetId?.let {
            val collapsedCount =
                expandCollapseButtonSnippetMap[it]?.layoutData?.collapsedCount ?: 0
            val expandedState = if (isExpanded) "1" else "0"
            val builder = TrackingEvent.builder()
            builder.eventName = "ListingsSnippetViewMoreTapped"
            builder.var1 = title ?: ""
            builder.var2 = it
            builder.var3 = collapsedCount.toString()
            builder.var4 = expandedState
            Analytics.logJEvent(builder.build(), "")
        }
    }

    /**
     * Hands the tapped accordion data to AccordionSnippetViewActionData together with this model's
     * scope and channel. The resulting action reaches whoever collects
     * accordionSnippetActionDataChannel.
     */
    override fun handleAccordionSnippetType3Tap(snippetData: ZAccordionSnippetDataType3?) {
        AccordionSnippetViewActionData.emitActionData(
            snippetData,
            viewModelScope,
            accordionSnippetActionDataChannel
        )
    }

    /**
     * A time-slot pill opens the selector through interactionHome and is tracked. Afterwards it
     * still goes to the base class handling, as every other pill does.
     */
    override fun onPillClickListener(
        actionItemData: ActionItemData?,
        trackingDataProvider: FilterObject.FilterItem
    ) {
        when (actionItemData?.actionType) {
            "open_time_slot_selector" -> {
                interactionHome?.openTimeSlotSelector(actionItemData?.actionData as? ApiCallActionData)
                SchedulingTracker.trackTimeSlotSelectorOpened(trackingDataProvider, null)
            }
        }
        super.onPillClickListener(actionItemData, trackingDataProvider)
    }

    /**
     * A time-slot pill here skips the base class and keeps its isApplied state, unlike in
     * onPillClickListener. Any other applied pill is marked not applied before the base class
     * handles it.
     */
    override fun onAppliedPillClicked(data: FilterObject.FilterItem) {
        when (data.clickAction?.actionType) {
            "open_time_slot_selector" -> {
                interactionHome?.openTimeSlotSelector(data.clickAction?.actionData as? ApiCallActionData)
                SchedulingTracker.trackTimeSlotSelectorOpened(data, null)
            }
            else -> {
                data.isApplied = false
                super.onAppliedPillClicked(data)
            }
        }
    }

    /**
     * The mirror of onAppliedPillClicked: a suggested pill is marked applied before the base class
     * handles it.
     */
    override fun onSuggestedPillClicked(data: FilterObject.FilterItem) {
        data.isApplied = true
        super.onSuggestedPillClicked(data)
    }

    /**
     * Posts a TabSwitchListUpdate carrying the new tab's items, the switch data and the old tab's
     * item count, so the list can swap one tab's rows for the other's. When the old tab has no
     * item list the count is 0. When the new tab has none, nothing is posted.
     */
    override fun onPositionSelected(
        newPosition: Int,
        oldPosition: Int,
        data: ZTvSwitchDataWithEndText
    ) {
        data.tabs?.get(newPosition)?.rvItemList?.let { rvItemList ->
            val oldItemCount = data.tabs?.get(oldPosition)?.rvItemList?.size ?: 0
            universalListUpdateEvent.value = TabSwitchListUpdate(rvItemList, data, oldItemCount)
        }
    }

    /**
     * The three reload entry points differ only in the requestType they record. Each clears the
     * postback params, so the request carries none from an earlier response.
     */
    fun onPullToRefresh() {
        requestType = RequestType.PULL_TO_REFRESH
        resetPostBackParams()
        loadSearchResults()
    }

    fun getDataWithAppliedFilters() {
        requestType = RequestType.FILTERS
        resetPostBackParams()
        loadSearchResults()
    }

    fun getInitialData() {
        requestType = RequestType.NORMAL
        resetPostBackParams()
        loadSearchResults()
    }

    /**
     * Keeps postBackParams from the previous response, which is its only difference from the
     * reload methods. The LOAD_MORE type also changes how an empty result is mapped in
     * snippetListLiveData.
     */
    fun getLoadMoreData() {
        requestType = RequestType.LOAD_MORE
        loadSearchResults()
    }

    /**
     * Copies the base filter model's current paging and query state into a request and hands it to
     * repository.setRequestData. Results arrive later through repository.searchResults, not as a
     * return value.
     */
    fun loadSearchResults() {
        val latestSearchParams = postBackParams
        val previousSearchParams = previousSearchParams
        val hasMore = hasMore
        val postBodyMap = postBodyMap
        // takeIf keeps isSubTabEligibleForGoldOnlyData only when the stored pref is true, and both
        // a false pref and a null eligibility end as false. Pref true with eligibility null gives
        // false; pref true with eligibility true gives true.
        lastGoldToggleState = isSubTabEligibleForGoldOnlyData.takeIf {
            Prefs.getBoolean(
                "gold_mode_status",
                false
            )
        }
            ?: false
        // tag is always null here, and the cache policy is read from App.networkCachePolicy at the
        // moment of the call.
        val requestData = BaseSearchResultsRepo.SearchResultsAPIRequestData(
            tag = null,
            postBackParams = latestSearchParams,
            previousSearchParams = previousSearchParams,
            loadMore = hasMore,
            queryMap = postBodyMap,
            isGoldModeOn = lastGoldToggleState ?: false,
            deviceCachePolicy = App.networkCachePolicy,
            requestType = requestType
        )
        repository.setRequestData(requestData)
    }

    /**
     * Does nothing unless the remote config flag is on. With the flag on, a user takes part when
     * the user id is a multiple of 100 divided by the adoption rate, using integer division.
     */
    fun profileServers(networkType: String) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        if (remoteConfig.getBoolean("is_aws_profiling")) {
            val payloadSize = remoteConfig.getLong("aws_payload_size")
            val adoptionRate = remoteConfig.getLong("aws_adoption_rate")
            // Only the share of users given by the adoption rate (in percent) profiles the servers
            if (adoptionRate > 0) {
                // For a rate of 25 the interval is 4, so ids 0, 4, 8 and so on qualify, about a
                // quarter of users. A rate of 30 truncates to 3, so about a third qualify. Any
                // rate over 100 gives 0, which coerceAtLeast raises to 1, so every user qualifies.
                val samplingInterval = (100 / adoptionRate).coerceAtLeast(1L)
                if (Prefs.getUserId() % samplingInterval == 0L) {
                    // Passes the configured payload size and the caller's network type on to the
                    // repository.
                    repository.setCity(payloadSize, networkType)
                }
            }
        }
    }

    /**
     * Carries list changes that are not full reloads; onPositionSelected writes it with value, so
     * that call must happen on the main thread.
     */
    val universalListUpdateEvent = MutableLiveData<ListUpdateEvent>()

    /**
     * From here on, most overrides forward their arguments unchanged to
     * snippetInteractionProvider, so the behaviour for those snippets lives there. The exceptions
     * are bookmarks, the OS tour and the filter hooks, which go through interactionHome, and
     * onImageTextType9V2Click, which can run its own API call.
     */
    override fun onZTextSnippetType6ButtonClicked(actionItemData: ActionItemData) {
        snippetInteractionProvider.onZTextSnippetType6ButtonClicked(actionItemData)
    }

    override fun onToggleInteracted(item: ToggleButtonData?, sourceId: String) {
        snippetInteractionProvider.onToggleInteracted(item, sourceId)
    }

    /**
     * Forwarded to interactionHome rather than to the snippet provider, so when interactionHome is
     * null a bookmark change is dropped.
     */
    override fun updateRestaurantBookmarkState(
        isBookmark: Boolean,
        imageTextSnippetType: Int,
        restaurantId: Any?,
        sourceId: String
    ) {
        interactionHome?.updateRestaurantBookmarkState2(
            isBookmark,
            imageTextSnippetType,
            restaurantId,
            sourceId
        )
    }

    /**
     * Pushes a toggle's selected state to BookmarkHelper and reports whether it did; a null toggle
     * returns false without touching the helper. A missing id is sent as 0 and a missing source as
     * an empty string. A present id must parse as an Int.
     */
    fun checkAndUpdateBookmarkState(data: ToggleButtonData?, sourceId: String): Boolean {
        return if (data != null) {
            BookmarkHelper.updateBookmarkState(
                data.isSelected,
                (data.id ?: "0").toInt(),
                data.source ?: "",
                sourceId
            )
            true
        } else {
            false
        }
    }

    /**
     * Another call routed to interactionHome; with no host, the tour is not set up.
     */
    override fun setUpOSTour(view: WeakReference<View>, data: GuidedTourData?) {
        interactionHome?.setUpOSTour(view, data)
    }

    override fun onFormSnippetEditTextHasFocus(type: ZFormSnippetDataType1?) {
        snippetInteractionProvider.onFormSnippetEditTextHasFocus(type)
    }

    override fun onRatingInfoClicked(actionItemData: ActionItemData) {
        snippetInteractionProvider.onRatingInfoClicked(actionItemData)
    }

    override fun onBottomButtonClicked(data: SectionHeaderVR.Data?) {
        snippetInteractionProvider.onBottomButtonClicked(data)
    }

    override fun handleClickActionEvent(rvData: Any?, data: SnippetClickHandlerData?) {
        snippetInteractionProvider.handleClickActionEvent(rvData, data)
    }

    override fun onImageTextSnippetType33Clicked(data: ImageTextSnippetDataType33) {
        snippetInteractionProvider.onImageTextSnippetType33Clicked(data)
    }

    override fun onImageTextType3V2Click(type: V2ImageTextSnippetDataType3?) {
        snippetInteractionProvider.onImageTextType3V2Click(type)
    }

    override fun onImageTextType1V2Click(type: V2ImageTextSnippetDataType1?) {
        snippetInteractionProvider.onImageTextType1V2Click(type)
    }

    override fun onImageTextType2V2Click(type: V2ImageTextSnippetDataType2?) {
        snippetInteractionProvider.onImageTextType2V2Click(type)
    }

    override fun onVideoShowcaseButtonClicked(
        itemData: ActionItemData?,
        type: ZVideoShowcaseSnippetData?
    ) {
        snippetInteractionProvider.onVideoShowcaseButtonClicked(itemData, type)
    }

    override fun onCollapsibleItemClicked(data: ZCollapsibleButtonRendererData?) {
        snippetInteractionProvider.onCollapsibleItemClicked(data)
    }

    override fun onHorizontalListActionClicked(data: ZHorizontalListActionData?) {
        snippetInteractionProvider.onHorizontalListActionClicked(data)
    }

    override fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, view: View?) {
        snippetInteractionProvider.onHorizontalRailImpression(horizontalRvData, view)
    }

    override fun onOrderHistoryType1SnippetClicked(data: ZOrderHistorySnippetType1Data?) {
        snippetInteractionProvider.onOrderHistoryType1SnippetClicked(data)
    }

    override fun onOrderHistoryType1SnippetTitleContainerLongPressed(data: ZOrderHistorySnippetType1Data?) {
        snippetInteractionProvider.onOrderHistoryType1SnippetTitleContainerLongPressed(data)
    }

    override fun onOrderHistoryType1SnippetRightButtonClicked(item: ActionItemData?) {
        snippetInteractionProvider.onOrderHistoryType1SnippetRightButtonClicked(item)
    }

    /**
     * One of three onSnippetClicked overloads. Kotlin picks among them by argument type: this one
     * takes ImageTextSnippetDataType12, and the others take types 15 and 24.
     */
    override fun onSnippetClicked(data: ImageTextSnippetDataType12) {
        snippetInteractionProvider.onSnippetClicked(data)
    }

    override fun onActionButtonClicked(
        type: String?,
        trackingData: String,
        pageType: String?,
        clickAction: ActionItemData?
    ) {
        snippetInteractionProvider.onActionButtonClicked(type, trackingData, pageType, clickAction)
    }

    override fun onActionItemClicked(actionItemData: ActionItemData, isChecked: Boolean) {
        snippetInteractionProvider.onActionItemClicked(actionItemData, isChecked)
    }

    override fun onActionSnippetType3ButtonClick(data: ActionItemData?) {
        snippetInteractionProvider.onActionSnippetType3ButtonClick(data)
    }

    /**
     * The five ad callbacks below pass the same BasePageData through, and onAdFetched also carries
     * whether the fetch succeeded.
     */
    override fun onAdClicked(adData: BasePageData?) {
        snippetInteractionProvider.onAdClicked(adData)
    }

    override fun onAdClosed(adData: BasePageData?) {
        snippetInteractionProvider.onAdClosed(adData)
    }

    override fun onAdFetched(isSuccess: Boolean, adData: BasePageData?) {
        snippetInteractionProvider.onAdFetched(isSuccess, adData)
    }

    override fun onAdImpression(adData: BasePageData?) {
        snippetInteractionProvider.onAdImpression(adData)
    }

    override fun onAdOpened(adData: BasePageData?) {
        snippetInteractionProvider.onAdOpened(adData)
    }

    override fun onImageTextType6V2Click(type: ZV2ImageTextSnippetDataType6?) {
        snippetInteractionProvider.onImageTextType6V2Click(type)
    }

    override fun onImageTextType7V2Click(type: ZV2ImageTextSnippetDataType7?) {
        snippetInteractionProvider.onImageTextType7V2Click(type)
    }

    override fun onImageTextType7V10ActionClick(type: V2ImageTextSnippetDataType10?) {
        snippetInteractionProvider.onImageTextType7V10ActionClick(type)
    }

    override fun onStaggeredRvSnippetType1itemClicked(clickAction: ActionItemData?) {
        snippetInteractionProvider.onStaggeredRvSnippetType1itemClicked(clickAction)
    }

    override fun onImageTextType18Impression(type: ImageTextSnippetDataType18?) {
        snippetInteractionProvider.onImageTextType18Impression(type)
    }

    override fun onTagLayoutType1Clicked(data: TagLayoutItemDataType1?) {
        snippetInteractionProvider.onTagLayoutType1Clicked(data)
    }

    override fun onImageTextType26ItemClicked(item: ImageTextSnippetDataType26?) {
        snippetInteractionProvider.onImageTextType26ItemClicked(item)
    }

    override fun onImageTextType43Click(item: ActionItemData?) {
        snippetInteractionProvider.onImageTextType43Click(item)
    }

    override fun onMenuItemDescriptionExpanded(snippetData: ImageTextSnippetDataType38?) {
        snippetInteractionProvider.onMenuItemDescriptionExpanded(snippetData)
    }

    override fun onImageTextType17Click(type: ImageTextSnippetDataType17?) {
        snippetInteractionProvider.onImageTextType17Click(type)
    }

    override fun onImageTextType25Click(type: ImageTextSnippetDataType25?) {
        snippetInteractionProvider.onImageTextType25Click(type)
    }

    override fun onImageTextType2Click(type: ImageTextSnippetDataType2?) {
        snippetInteractionProvider.onImageTextType2Click(type)
    }

    override fun onImageTextType30Click(type: ImageTextSnippetDataType30?) {
        snippetInteractionProvider.onImageTextType30Click(type)
    }

    override fun onImageTextType31Click(type: ImageTextSnippetDataType31?) {
        snippetInteractionProvider.onImageTextType31Click(type)
    }

    override fun onImageTextType35Click(type: ImageTextSnippetDataType35?) {
        snippetInteractionProvider.onImageTextType35Click(type)
    }

    override fun onFocusChange(hasFocus: Boolean) {
        snippetInteractionProvider.onFocusChange(hasFocus)
    }

    override fun onImageTextType1Click(type: ImageTextSnippetDataType1?) {
        snippetInteractionProvider.onImageTextType1Click(type)
    }

    override fun onImageTextType3Click(type: ImageTextSnippetDataType3?) {
        snippetInteractionProvider.onImageTextType3Click(type)
    }

    override fun onImageTextType21Click(type: ImageTextSnippetDataType21?) {
        snippetInteractionProvider.onImageTextType21Click(type)
    }

    override fun onImageTextType21Impression(type: ImageTextSnippetDataType21?) {
        snippetInteractionProvider.onImageTextType21Impression(type)
    }

    override fun onFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo) {
        snippetInteractionProvider.onFullScreenClicked(data, playbackInfo)
    }

    /**
     * Overloads the onBottomButtonClicked above, which takes a section header's data instead.
     */
    override fun onBottomButtonClicked(type: V2ImageTextSnippetDataType10?) {
        snippetInteractionProvider.onBottomButtonClicked(type)
    }

    override fun onBottomRightButtonClicked(data: ActionItemData?) {
        snippetInteractionProvider.onBottomRightButtonClicked(data)
    }

    override fun onButtonClicked(data: ActionItemData?) {
        snippetInteractionProvider.onButtonClicked(data)
    }

    override fun onTextSnippetType2Clicked(actionItemData: ActionItemData) {
        snippetInteractionProvider.onTextSnippetType2Clicked(actionItemData)
    }

    override fun onRightTextTapped(actionItemData: ActionItemData) {
        snippetInteractionProvider.onRightTextTapped(actionItemData)
    }

    override fun onShareButtonTapped(t: ZShareSnippetDataType1?) {
        snippetInteractionProvider.onShareButtonTapped(t)
    }

    override fun onCopyTapped(t: ZShareSnippetDataType1?) {
        snippetInteractionProvider.onCopyTapped(t)
    }

    override fun onImageTextType16Click(dataType16: ImageTextSnippetDataType16) {
        snippetInteractionProvider.onImageTextType16Click(dataType16)
    }

    override fun onImageTextType22Click(dataType22: ImageTextSnippetDataType22?) {
        snippetInteractionProvider.onImageTextType22Click(dataType22)
    }

    override fun onImageTextType22Impression(type: ImageTextSnippetDataType22?) {
        snippetInteractionProvider.onImageTextType22Impression(type)
    }

    override fun onImageTextType23Click(type: ImageTextSnippetDataType23?) {
        snippetInteractionProvider.onImageTextType23Click(type)
    }

    override fun onActionItem1Clicked(actionItem1: ActionItemData?) {
        snippetInteractionProvider.onActionItem1Clicked(actionItem1)
    }

    override fun onActionItem2Clicked(actionItem2: ActionItemData?) {
        snippetInteractionProvider.onActionItem2Clicked(actionItem2)
    }

    override fun handleFormField(formField: FormFieldData) {
        snippetInteractionProvider.handleFormField(formField)
    }

    override fun onTextSnippetType9RatingChanged(item: ActionItemData?, rating: Int) {
        snippetInteractionProvider.onTextSnippetType9RatingChanged(item, rating)
    }

    override fun onSavingsSnippetBottomContainerClicked(
        item: ActionItemData?,
        data: ZSavingSnippetDataType1?
    ) {
        snippetInteractionProvider.onSavingsSnippetBottomContainerClicked(item, data)
    }

    override fun onTextSnippetType10Clicked(item: ActionItemData?) {
        snippetInteractionProvider.onTextSnippetType10Clicked(item)
    }

    override fun onImageTextSnippetType11Click(snippetData: ImageTextSnippetDataType11?) {
        snippetInteractionProvider.onImageTextSnippetType11Click(snippetData)
    }

    override fun onImageTextType4Click(item: ImageTextSnippetDataType4?) {
        snippetInteractionProvider.onImageTextType4Click(item)
    }

    override fun onImageTextType5Click(item: ImageTextSnippetDataType5?) {
        snippetInteractionProvider.onImageTextType5Click(item)
    }

    /**
     * Handles a type 9 snippet itself only when its bottom button's action data is an
     * ApiCallActionData. It then shows the snippet's loader, asks the host to redraw it, and sends
     * the call with an ApiCallSuccessCallback that later hides the loader. Any other action, or a
     * null snippet, goes to the provider like the other clicks.
     */
    override fun onImageTextType9V2Click(snippetItemData: V2ImageTextSnippetDataType9?) {
        val actionData = snippetItemData?.bottomButton?.clickAction?.actionData
        if (actionData is ApiCallActionData && snippetItemData != null) {
            // The flag is set on the shared snippet object before updateSnippetLoader so the
            // redraw shows the loader; the callback later resets the same object.
            snippetItemData.showLoader = true
            interactionHome?.updateSnippetLoader(snippetItemData)
            ApiCallHelper.sendApiCall(
                actionData,
                ApiCallSuccessCallback(actionData, this, snippetItemData)
            )
        } else {
            snippetInteractionProvider.onImageTextType9V2Click(snippetItemData)
        }

    }

    override fun onImageTextType9Click(snippetData: ImageTextSnippetDataType9?) {
        snippetInteractionProvider.onImageTextType9Click(snippetData)
    }

    override fun onImageTextType18Click(snippetData: ImageTextSnippetDataType18?) {
        snippetInteractionProvider.onImageTextType18Click(snippetData)
    }

    override fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13) {
        snippetInteractionProvider.OnImageTextSnippetClicked13(data)
    }

    override fun onImageTextType10BottomButtonClick(item: ImageTextSnippetDataType10?) {
        snippetInteractionProvider.onImageTextType10BottomButtonClick(item)
    }

    override fun onImageTextType41Click(item: ImageTextSnippetDataType41?) {
        snippetInteractionProvider.onImageTextType41Click(item)
    }

    override fun onImageTextType42Click(item: ImageTextSnippetDataType42?) {
        snippetInteractionProvider.onImageTextType42Click(item)
    }

    override fun onImageTextType7Click(type: ImageTextSnippetDataType7?) {
        snippetInteractionProvider.onImageTextType7Click(type)
    }

    override fun onV2ImageTextSnippetType14SubtitleTailButtonClicked(data: V2ImageTextSnippetDataType14?) {
        snippetInteractionProvider.onV2ImageTextSnippetType14SubtitleTailButtonClicked(data)
    }

    override fun onRetryClicked() {
        snippetInteractionProvider.onRetryClicked()
    }

    override fun onRightActionClicked(data: SectionHeaderVR.Data?) {
        snippetInteractionProvider.onRightActionClicked(data)
    }

    override fun onViewPagerSnippetType6BottomContainerButtonClicked(
        item: ActionItemData?,
        data: ViewPagerSnippetType6Data?
    ) {
        snippetInteractionProvider.onViewPagerSnippetType6BottomContainerButtonClicked(item, data)
    }

    override fun onBGActionButtonClicked(actionItemData: ActionItemData?) {
        snippetInteractionProvider.onBGActionButtonClicked(actionItemData)
    }

    override fun onZTickerSnippetType2Click(data: ZTickerSnippetType2Data?) {
        snippetInteractionProvider.onZTickerSnippetType2Click(data)
    }

    override fun onSnippetType32BottomButtonClicked(item: ImageTextSnippetDataType32?) {
        snippetInteractionProvider.onSnippetType32BottomButtonClicked(item)
    }

    override fun onRestaurantClick(data: ZResCardBaseData?, item: ActionItemData?) {
        snippetInteractionProvider.onRestaurantClick(data, item)
    }

    override fun handleButtonClickInteraction(actionItemData: ActionItemData) {
        snippetInteractionProvider.handleButtonClickInteraction(actionItemData)
    }

    /**
     * Stepper changes for types 27 and 22 are forwarded as they come; this model keeps no count
     * for them.
     */
    override fun onZV2ImageTextSnippetType27StepperIncrease(data: ZV2ImageTextSnippetDataType27?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType27StepperIncrease(data)
    }

    override fun onZV2ImageTextSnippetType27StepperDecrease(data: ZV2ImageTextSnippetDataType27?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType27StepperDecrease(data)
    }

    override fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType22StepperIncrease(data)
    }

    override fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType22StepperDecrease(data)
    }

    override fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType22Clicked(data)
    }

    override fun onCalculationItemClick(data: ZCalculationsSnippetDataType1?) {
        snippetInteractionProvider.onCalculationItemClick(data)
    }

    override fun onCarouselGalleryViewed(item: ZCarouselGalleryRvData?) {
        snippetInteractionProvider.onCarouselGalleryViewed(item)
    }

    override fun onTagLayoutType3ActionClicked(item: TagLayoutItemDataType3?) {
        snippetInteractionProvider.onTagLayoutType3ActionClicked(item)
    }

    override fun titleButtonClicked(item: TitleRvData) {
        snippetInteractionProvider.titleButtonClicked(item)
    }

    override fun onCarouselGalleryItemActionButtonClicked(
        itemData: ActionItemData?,
        snippetType: UniversalRvData?
    ) {
        snippetInteractionProvider.onCarouselGalleryItemActionButtonClicked(
            itemData,
            snippetType
        )
    }

    override fun onCarouselCloseIconClicked(itemData: ActionItemData?, item: ZCarouselGalleryRvData?) {
        snippetInteractionProvider.onCarouselCloseIconClicked(itemData, item)
    }

    override fun onCarouselGalleryItemClicked(item: CarouselGalleryItem) {
        snippetInteractionProvider.onCarouselGalleryItemClicked(item)
    }

    /**
     * The carousel's current item id and fromUser reach the provider as given, including nulls.
     */
    override fun updateCarousalGalleryCurrentItemId(data: String?, fromUser: Boolean?) {
        snippetInteractionProvider.updateCarousalGalleryCurrentItemId(data, fromUser)
    }

    override fun handleZV2ImageTextSnippetType27ViewClick(
        clickAction: ActionItemData?,
        data: ZV2ImageTextSnippetDataType27?
    ) {
        snippetInteractionProvider.handleZV2ImageTextSnippetType27ViewClick(clickAction, data)
    }

    override fun onZViewPagerSnippetType1ItemClicked(item: ActionItemData?) {
        snippetInteractionProvider.onZViewPagerSnippetType1ItemClicked(item)
    }

    override fun onTextSnippetType3Click(data: TextSnippetType3Data?) {
        snippetInteractionProvider.onTextSnippetType3Click(data)
    }

    override fun onZViewPagerSnippetType2ItemSelected(tabId: String, data: String?) {
        snippetInteractionProvider.onZViewPagerSnippetType2ItemSelected(tabId, data)
    }

    override fun onZViewPagerSnippetType2ButtonTapped(
        data: ActionItemData,
        tabId: String,
        selectedItem: String?
    ) {
        snippetInteractionProvider.onZViewPagerSnippetType2ButtonTapped(data, tabId, selectedItem)
    }

    override fun onZPlanWidgetSnippetType2ItemSelected(tabId: String, data: String?) {
        snippetInteractionProvider.onZPlanWidgetSnippetType2ItemSelected(tabId, data)
    }

    override fun onZPlanWidgetSnippetType2ButtonTapped(
        data: ActionItemData,
        tabId: String,
        selectedItem: String?
    ) {
        snippetInteractionProvider.onZPlanWidgetSnippetType2ButtonTapped(data, tabId, selectedItem)
    }

    override fun fireAction(action: ActionItemData?, identifier: BaseTrackingData?) {
        snippetInteractionProvider.fireAction(action, identifier)
    }

    override fun fireDeeplink(deeplink: String?) {
        snippetInteractionProvider.fireDeeplink(deeplink)
    }

    /**
     * Returns the provider's answer unchanged; this model keeps no playback state of its own.
     */
    override fun videoPlaybackEnded(): Boolean {
        return snippetInteractionProvider.videoPlaybackEnded()
    }

    override fun onSnippetClicked(data: ImageTextSnippetDataType15?) {
        snippetInteractionProvider.onSnippetClicked(data)
    }

    override fun onZV2ImageTextSnippetType18Clicked(type: V2ImageTextSnippetDataType18?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType18Clicked(type)
    }

    override fun onZV2ImageTextSnippetType19Clicked(type: V2ImageTextSnippetDataType19?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType19Clicked(type)
    }

    override fun onImageTextType6Click(item: ImageTextSnippetDataType6?) {
        snippetInteractionProvider.onImageTextType6Click(item)
    }

    override fun onExpandableTextClicked(data: ZTextSnippetType6Data?) {
        snippetInteractionProvider.onExpandableTextClicked(data)
    }

    override fun onImageTextType8Click(snippetData: ImageTextSnippetDataType8?) {
        snippetInteractionProvider.onImageTextType8Click(snippetData)
    }

    override fun onImageTextType14V2RightActionClick(data: V2ImageTextSnippetDataType14?) {
        snippetInteractionProvider.onImageTextType14V2RightActionClick(data)
    }

    override fun onImageTextType14V2Impression(data: V2ImageTextSnippetDataType14?) {
        snippetInteractionProvider.onImageTextType14V2Impression(data)
    }

    override fun onV2Type13ItemClicked(data: V2ImageTextSnippetDataType13?) {
        snippetInteractionProvider.onV2Type13ItemClicked(data)
    }

    /**
     * onItemClicked is overloaded for RailItemsData and ListingItem, and each forwards to the
     * matching provider overload.
     */
    override fun onItemClicked(data: RailItemsData?) {
        snippetInteractionProvider.onItemClicked(data)
    }

    override fun onItemClicked(item: ListingItem) {
        snippetInteractionProvider.onItemClicked(item)
    }

    override fun onType14ItemClicked(data: Any?) {
        snippetInteractionProvider.onType14ItemClicked(data)
    }

    override fun onType38ItemClicked(data: ImageTextSnippetDataType38?) {
        snippetInteractionProvider.onType38ItemClicked(data)
    }

    override fun onType38ItemDecremented(data: ImageTextSnippetDataType38?) {
        snippetInteractionProvider.onType38ItemDecremented(data)
    }

    override fun onType38ItemIncrementFailed(data: ImageTextSnippetDataType38?) {
        snippetInteractionProvider.onType38ItemIncrementFailed(data)
    }

    override fun onType36ItemClicked(data: ImageTextSnippetDataType38?) {
        snippetInteractionProvider.onType36ItemClicked(data)
    }

    override fun onType39InfoClicked(data: ImageTextSnippetDataType39?) {
        snippetInteractionProvider.onType39InfoClicked(data)
    }

    override fun onType39ItemClicked(data: ImageTextSnippetDataType39?) {
        snippetInteractionProvider.onType39ItemClicked(data)
    }

    override fun onType39ViewImpression(view: WeakReference<View>, data: ImageTextSnippetDataType39?) {
        snippetInteractionProvider.onType39ViewImpression(view, data)
    }

    override fun onType40ItemClicked(data: ImageTextSnippetDataType40?) {
        snippetInteractionProvider.onType40ItemClicked(data)
    }

    override fun onTagLayoutType2Clicked(data: ZTagLayoutItemDataType2?) {
        snippetInteractionProvider.onTagLayoutType2Clicked(data)
    }

    override fun handleV2ImageTextSnippetType16Tap(type: ZV2ImageTextSnippetDataType16?) {
        snippetInteractionProvider.handleV2ImageTextSnippetType16Tap(type)
    }

    override fun onType7SnippetStepperDecrease(data: ZTextSnippetType7Data?) {
        snippetInteractionProvider.onType7SnippetStepperDecrease(data)
    }

    override fun onType7SnippetStepperIncrease(data: ZTextSnippetType7Data?) {
        snippetInteractionProvider.onType7SnippetStepperIncrease(data)
    }

    override fun onZV2ImageTextSnippetType20CopyIconClicked(data: V2ImageTextSnippetDataType20?) {
        snippetInteractionProvider.onZV2ImageTextSnippetType20CopyIconClicked(data)
    }

    override fun onZV2ImageTextSnippetType20Clicked(
        view: View,
        data: V2ImageTextSnippetDataType20?
    ) {
        snippetInteractionProvider.onZV2ImageTextSnippetType20Clicked(view, data)
    }

    override fun onType28ItemClicked(data: ImageTextSnippetDataType28?) {
        snippetInteractionProvider.onType28ItemClicked(data)
    }

    override fun onType29ItemClicked(data: ImageTextSnippetDataType29?) {
        snippetInteractionProvider.onType29ItemClicked(data)
    }

    override fun onPlanWidgetSnippetType3Click(view: View, data: PlanWidgetSnippetDataType3?) {
        snippetInteractionProvider.onPlanWidgetSnippetType3Click(view, data)
    }

    override fun onMultilineTextSnippet1Clicked(data: MultilineTextSnippetDataType1?) {
        snippetInteractionProvider.onMultilineTextSnippet1Clicked(data)
    }

    /**
     * Type 1 accordion expansion goes to the provider, while type 3 taps go through
     * handleAccordionSnippetType3Tap and this model's channel instead.
     */
    override fun onAccordionSnippetType1ExpandClicked(accordionDataType1: AccordionSnippetDataType1) {
        snippetInteractionProvider.onAccordionSnippetType1ExpandClicked(accordionDataType1)
    }

    override fun onFormActionButtonClicked(
        data: ZFormSnippetDataType1?,
        inputFieldText: CharSequence,
        container: View?
    ) {
        snippetInteractionProvider.onFormActionButtonClicked(data, inputFieldText, container)
    }

    override fun onMultilineButtonClicked(
        actionItemData: ActionItemData?,
        snippetData: MultilineTextSnippetDataType1?
    ) {
        snippetInteractionProvider.onMultilineButtonClicked(actionItemData, snippetData)
    }

    override fun onV2ImageTextSnippetType23Clicked(data: V2ImageTextSnippetDataType23?, state: Boolean) {
        snippetInteractionProvider.onV2ImageTextSnippetType23Clicked(data, state)
    }

    override fun onV2ImageTextSnippetType23Decremented(data: V2ImageTextSnippetDataType23?) {
        snippetInteractionProvider.onV2ImageTextSnippetType23Decremented(data)
    }

    override fun onV2ImageTextSnippetType23IncrementFailed(data: V2ImageTextSnippetDataType23?) {
        snippetInteractionProvider.onV2ImageTextSnippetType23IncrementFailed(data)
    }

    override fun onV2ImageTextSnippetType17ItemClicked(type: V2ImageTextSnippetDataType17?) {
        snippetInteractionProvider.onV2ImageTextSnippetType17ItemClicked(type)
    }

    /**
     * The video tracking calls below forward timings and flags as received, with nothing added by
     * this model.
     */
    override fun trackVideoShowcaseClicked(trackingData: List<TrackingData>?, index: Long) {
        snippetInteractionProvider.trackVideoShowcaseClicked(trackingData, index)
    }

    override fun trackPlay(
        videoData: BaseVideoData,
        playTime: Long,
        loadTime: Long,
        autoPlay: Boolean,
        autoMuted: Boolean
    ) {
        snippetInteractionProvider.trackPlay(videoData, playTime, loadTime, autoPlay, autoMuted)
    }

    override fun trackPause(
        videoData: BaseVideoData,
        playTime: Long,
        loadTime: Long,
        autoPlay: Boolean,
        autoMuted: Boolean
    ) {
        snippetInteractionProvider.trackPause(videoData, playTime, loadTime, autoPlay, autoMuted)
    }

    override fun onVideoCompleted(videoId: String?, sourceId: String?) {
        snippetInteractionProvider.onVideoCompleted(videoId, sourceId)
    }

    override fun trackError(data: BaseVideoData) {
        snippetInteractionProvider.trackError(data)
    }

    override fun trackVideoLag(data: BaseVideoData, lagTime: Long, resolution: String) {
        snippetInteractionProvider.trackVideoLag(data, lagTime, resolution)
    }

    override fun trackSoundToggle(data: BaseVideoData, sound: Boolean, duration: Long) {
        snippetInteractionProvider.trackSoundToggle(data, sound, duration)
    }

    /**
     * Returns whatever the provider reports, including null.
     */
    override fun getLocationSearchSource(): LocationSearchSource? {
        return snippetInteractionProvider.getLocationSearchSource()
    }

    override fun onSnippetDismissed(data: ImageTextSnippetDataType24?) {
        snippetInteractionProvider.onSnippetDismissed(data)
    }

    override fun onSnippetClicked(data: ImageTextSnippetDataType24?) {
        snippetInteractionProvider.onSnippetClicked(data)
    }

    override fun onImageTextType15V2RightActionClick(snippetItemData: V2ImageTextSnippetDataType15?) {
        snippetInteractionProvider.onImageTextType15V2RightActionClick(snippetItemData)
    }

    override fun onImageTextType15V2ActionClick(snippetItemData: V2ImageTextSnippetDataType15?) {
        snippetInteractionProvider.onImageTextType15V2ActionClick(snippetItemData)
    }

    /**
     * Forwards only. onCleared also calls the provider's onProviderCleared directly.
     */
    override fun onProviderCleared() {
        snippetInteractionProvider.onProviderCleared()
    }

    /**
     * Runs when the model's owner is finished with it. The base class clears first, then the
     * bookmark listener added in the first init block is removed and the provider is told to
     * clear.
     */
    override fun onCleared() {
        super.onCleared()
        BookmarkHelper.listeners.remove(
            BookmarkUpdateListener(this)
        )
        snippetInteractionProvider.onProviderCleared()
    }

    /**
     * The filter hooks the base class calls are answered by the host; each returns null or does
     * nothing when interactionHome is null.
     */
    override fun getFilterTrackingData(): SearchTrackingHelperData? {
        return interactionHome?.getFilterTrackingData2()
    }

    override fun injectDialogContext(): Context? = interactionHome?.getDialogContext()

    override fun refreshWithAppliedFilters() {
        interactionHome?.reloadWithAppliedFilters()
    }

    /**
     * Clears every filter and then reloads as an initial request, which also resets postback
     * params, so no earlier paging state is sent.
     */
    override fun onFilterDialogClearAllClicked() {
        clearAllFilters()
        getInitialData()
    }

    /**
     * A null story id does nothing. Otherwise the id is saved first, so the story mediator can
     * pair it with the response. Then repository.setLocation is called with the id and the
     * optional collection id.
     */
    fun getZStoryDetails(zStoryId: String?, zStoriesCollectionId: String?) {
        zStoryId?.let {
            clickedZStoryId = it
            repository.setLocation(it, zStoriesCollectionId)
        }
    }

    /**
     * Maps each repository result to a list resource for the screen. As a Transformations.map
     * result, it runs only while observed. So the side effects inside happen only when something
     * is watching: base data, the expand/collapse map, stories, nutrition metadata and page data.
     */
    val snippetListLiveData: LiveData<Resource<List<UniversalRvData>>> =
        Transformations.map(repository.searchResults) {
            var result: Resource<List<UniversalRvData>>
            when (it.status) {
                Resource.Status.ERROR -> {
                    // Error keeps the repository's message, and loading carries no data.
                    result = Resource.error(it.message)
                }
                Resource.Status.LOADING -> {
                    result = Resource.loading()
                }
                Resource.Status.SUCCESS -> {
                    updateBaseData(it.data)
                    // A SUCCESS result must carry data, since the !! calls here and at the curate
                    // step throw otherwise. Each top-level result is walked once, to record
                    // collapsible lists and to find a story rail.
                    it.data!!.results?.forEachIndexed { position, data ->
                        if (data.snippetData is SnippetItemListResponse<*>
                            && data.layoutData?.collapsedCount != null
                        ) {
                            // For example, a list without an id at position 3 is stored under "3",
                            // and a list whose id is the empty string is not stored.
                            val realIdOfSnippet =
                                (data.snippetData as SnippetItemListResponse<*>).id
                                    ?: position.toString()
                            if (realIdOfSnippet.isNotEmpty())
                                expandCollapseButtonSnippetMap[realIdOfSnippet] = data
                        }

                        // Only a non-empty list whose first item is a V2ImageTextSnippetDataType17
                        // counts as a story rail; the rest of the list is not checked.
                        @Suppress("UNCHECKED_CAST")
                        val zStoriesSnippet =
                            (data.snippetData as? SnippetItemListResponse<UniversalRvData>)?.itemList?.takeIf { itemList ->
                                itemList.size > 0 && itemList[0] is V2ImageTextSnippetDataType17
                            }
                        // With no watched ids stored, zStories mirrors the server order. Otherwise
                        // the rail's own list is reordered so watched stories move to the back,
                        // and zStories gets the same order.
                        zStoriesSnippet?.let { storyItems ->
                            val watchedStoryIds: String = Prefs.getString(
                                "watched_stories_catch",
                                ""
                            )

                            if (watchedStoryIds.isEmpty()) {
                                zStories.clear()
                                zStories.addAll(storyItems)
                            } else {
                                zStories.clear()
                                // updatedList holds only type 17 items, so any other item type in
                                // the rail is dropped from both the rail and zStories.
                                val updatedList = LinkedList<V2ImageTextSnippetDataType17>()
                                swapAndUpdateZStoryLine(
                                    updatedList,
                                    watchedStoryIds,
                                    storyItems
                                )
                                // The rail's items are swapped for the reordered ones only when
                                // its list passes the MutableList check; zStories gets the
                                // reordered list either way.
                                @Suppress("UNCHECKED_CAST")
                                (data.snippetData as? SnippetItemListResponse<UniversalRvData>)?.itemList?.let { it1 ->
                                    if (it1 is MutableList) {
                                        it1.removeAll(zStoriesSnippet)
                                    }
                                }
                                @Suppress("UNCHECKED_CAST")
                                (data.snippetData as? SnippetItemListResponse<UniversalRvData>)?.itemList?.let { it1 ->
                                    if (it1 is MutableList) {
                                        it1.addAll(updatedList)
                                    }
                                }
                                zStories.addAll(updatedList)
                            }
                        }

                    }
                    nutritionMetaData =
                        (it.data as? NutritionStorePageData)?.metaData

                    pageTrackingDataProvider =
                        it.data as BasePageData?

                    val curatedSnippets =
                        homeListDataCurator.curate(
                            it.data!!,
                            currentFilterInfo,
                            true
                        )

                    //remove dummyResponseData
                    val dummyResponseDataPositions = arrayListOf<Int>()
                    // Only placeholders of the response dummy type that have an id are recorded
                    // and later removed; one without an id stays in the list.
                    curatedSnippets.forEachIndexed { i, data ->
                        if (data is DummyViewData && data.placeHolderType == "response_dummy_id_placeholder_type") {
                            val snippetId = data.id
                            snippetId?.let { id ->
                                snippetIdPositionMap[id] = i
                                dummyResponseDataPositions.add(i)
                            }
                        }
                    }

                    // Indices are removed from highest to lowest so that a removal does not shift
                    // the positions still to come. With placeholders at 2 and 5, removing 5 and
                    // then 2 removes both. Removing 2 first would instead remove the item that had
                    // been at 6.
                    val filteredCuratedList = curatedSnippets.toMutableList().apply {
                        for (i in dummyResponseDataPositions.reversed()) {
                            removeAt(i)
                        }
                    }

                    // An empty list after filtering is handled by request type. For a load-more
                    // request it ends paging with updateHasMore(false) and still succeeds with no
                    // rows. For any other request it becomes an error without a message.
                    if (filteredCuratedList.isNotEmpty()) {
                        result = Resource.success(filteredCuratedList)
                    } else if(requestType === RequestType.LOAD_MORE){
                        updateHasMore(false)
                        result = Resource.success(filteredCuratedList)
                    } else {
                        result = Resource.error()
                    }
                }
            }
            result
        }

    /**
     * Builds the story order into originalStoriesLineUp, which callers pass in empty. Watched
     * stories, taken from the '#'-separated id string, are appended in that string's order and
     * marked CLICKED. Unwatched stories are then inserted at the front in server order. Example:
     * stories A, B, C, D with watched "C#A" give C, A, then B and D go before them, ending B, D,
     * C, A. Watched ids matching no story are skipped.
     */
    fun swapAndUpdateZStoryLine(
        originalStoriesLineUp: LinkedList<V2ImageTextSnippetDataType17>,
        watchedStoryIds: String,
        storyItems: List<UniversalRvData>
    ) {
        // Despite its name, this list holds the watched ids split from the stored string.
        val unVisitedStoryList = arrayListOf<String>()
        if (watchedStoryIds.isNotEmpty()) {
            unVisitedStoryList.addAll(watchedStoryIds.split("#"))
        }

        // Watched stories go to the end in the order they were watched
        unVisitedStoryList.takeIf { it.size > 0 }?.forEach { storyId ->
            val item =
                storyItems.takeIf { it.size > 0 }
                    ?.find { item -> (item as? V2ImageTextSnippetDataType17)?.id == storyId }
            (item as? V2ImageTextSnippetDataType17)?.let { storyItem ->
                storyItem.loadingState = ProgressiveImageView.Status.CLICKED
                originalStoriesLineUp.addLast(storyItem)
            }
        }

        // Stories not watched yet go to the front, keeping their original order
        if (originalStoriesLineUp.size != storyItems.size) {
            // The size check skips this pass when every story was already placed as watched.
            // insertIndex grows after each insert, so the unwatched stories keep their server
            // order at the front.
            var insertIndex = 0
            storyItems.forEach { snippetItemData ->
                val typeItem = snippetItemData as? V2ImageTextSnippetDataType17
                typeItem?.let {
                    // A story counts as unwatched when its id is absent from the watched ids,
                    // which includes a story whose id is null.
                    if (unVisitedStoryList.find { storyId -> storyId == typeItem.id } == null) {
                        originalStoriesLineUp.add(insertIndex, it)
                        insertIndex++
                    }
                }
            }
        }
    }

    /**
     * Assigned in the init block below rather than here, because its source observer writes to the
     * mediator it builds.
     */
    val zStoryDetailsNetworkResponseData: MediatorLiveData<Resource<Pair<String?, ZStoriesResponseData>>>

    /**
     * Translates each story response into the screen's resource. Loading and error pass through
     * without data, a success becomes the pair of clickedZStoryId and the response, and a success
     * with no data becomes an error. The cast is unchecked, so repository.zStories must emit
     * Resource<ZStoriesResponseData>.
     */
    init {
        val storyDetailsNetworkResponseState =
            MediatorLiveData<Resource<Pair<String?, ZStoriesResponseData>>>()

        storyDetailsNetworkResponseState.addSource(repository.zStories, object :
            Observer<Any?> {
            override fun onChanged(response: Any?) {
                @Suppress("UNCHECKED_CAST")
                val resource = response as Resource<ZStoriesResponseData>
                when (resource.status) {
                    Resource.Status.ERROR -> {
                        storyDetailsNetworkResponseState.value = Resource.error()
                    }
                    Resource.Status.LOADING -> {
                        storyDetailsNetworkResponseState.value =
                            Resource.loading()
                    }
                    Resource.Status.SUCCESS -> {
                        val zStoryData = resource.data
                        if (zStoryData == null) {
                            storyDetailsNetworkResponseState.value = Resource.error()
                        } else {
                            storyDetailsNetworkResponseState.value =
                                Resource.success(Pair(clickedZStoryId, zStoryData))
                            // Saving happens after the value is set, and only for a success that
                            // carries data.
                            saveZStoryInDb(zStoryData.storyCollections)
                        }
                    }
                }
            }
        })

        zStoryDetailsNetworkResponseData = storyDetailsNetworkResponseState
    }

    /**
     * A null list is skipped; otherwise the collections go to repository.setCollections as given.
     */
    fun saveZStoryInDb(list: List<ZStoriesCollectionData>?) {
        list?.let {
            repository.setCollections(it)
        }
    }

    /**
     * Finishes the API call started in onImageTextType9V2Click, holding the action data, this
     * model and the snippet whose loader is showing. Both outcomes hide the loader and ask the
     * host to redraw. Only success then refreshes.
     */
    private class ApiCallSuccessCallback(
        val data: ApiCallActionData,
        val model: HomeListViewModel,
        val type: V2ImageTextSnippetDataType9
    ) : ResponseCallback<Any> {
        override fun onSuccess(response: Any) {
            type.showLoader = false
            model.interactionHome?.updateSnippetLoader(type)
            val refreshSubTabsData = data.successAction?.actionData as? RefreshSubTabsData
            // A success action carrying RefreshSubTabsData is broadcast on the bus under
            // REFRESH_SUB_TABS instead of reloading this list.
            if (refreshSubTabsData != null) {
                EventBus.post(BusEvent(HomeEventKeys.REFRESH_SUB_TABS, refreshSubTabsData))
            } else {
                // getInitialData resets postback params and reloads, so this list is rebuilt after
                // the call succeeds.
                model.getInitialData()
            }
        }

        /**
         * Failure only clears the loader; nothing is reloaded and the throwable is not passed on.
         */
        override fun onFailure(throwable: Throwable?) {
            type.showLoader = false
            model.interactionHome?.updateSnippetLoader(type)
        }
    }
}
