/*
 * Shows search results in a recycler view and keeps that list, its sticky pill rail, the billboard
 * video and the collapsing app bar in step with a SearchViewModel. The fragment registers for
 * preference, location and login callbacks in onCreate and drops them in onDestroy, while
 * view-bound work (LiveData observers, the accordion channel loop, the event bus subscription and
 * app bar listeners) is set up in onViewInflated and torn down in onDestroyView. Data flows from
 * the view model's LiveData and channel into the shared UniversalAdapter. User actions such as
 * pill taps, load-more, login and location changes call back into the view model to fetch again.
 */
package com.library.zomato.ordering.searchv14

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.BaseAnimControllerImpl
import com.library.zomato.ordering.home.HomeSpacingConfigurationProvider
import com.library.zomato.ordering.home.data.SnippetClickHandlerData
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.listing.FilterRetryData
import com.library.zomato.ordering.listing.LoadMoreProvider
import app.home.listeners.SearchAdapterFactory
import com.library.zomato.ordering.listing.SearchLoadMoreView
import com.library.zomato.ordering.location.LocationObserver
import lib.order.core.ordering.location.LocationStore
import com.library.zomato.ordering.location.fragment.LocationFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.login.LoginCommunicator
import com.library.zomato.ordering.nitro.menu.customisation.AppBarStateChangeListener
import com.library.zomato.ordering.nutrition.helpers.AccordionSnippetViewActionData
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.data.SearchBarData
import com.library.zomato.ordering.searchv14.goldtoggle.GoldToggleHelper
import com.library.zomato.ordering.searchv14.goldtoggle.ToggleData
import com.library.zomato.ordering.searchv14.renderers.FilterRenderer
import com.library.zomato.ordering.searchv14.renderers.PillRenderer
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator
import com.library.zomato.ordering.searchv14.utils.StickyPillUtils
import com.library.zomato.ordering.searchv14.viewmodels.SearchViewModel
import com.library.zomato.ordering.tracking.TrackerProvider
import app.ordering.share.MenuRefreshKey
import app.ordering.share.RefreshActionUtils
import com.library.zomato.ordering.utils.handleBackPress
import com.library.zomato.ordering.utils.trackAll
import com.library.zomato.ordering.utils.updateMatchingItems
import com.library.zomato.ordering.views.appbar.SeparatorAppBarStateListener
import lib.order.core.analytics.Analytics
import com.library.zomato.tracking.events.AnalyticsEvent
import lib.commons.events.AppEvent as BusEvent
import lib.commons.events.EventBus
import android.animation.ArgbEvaluator as ArgbEvaluatorHelper
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import app.commons.platform.login.manager.UserLoginManager as ServiceLocator
import app.commons.platform.login.UserLoginCallback as UserLoggedInListener
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.sticky.StickyHeaderItemDecoration
import com.zomato.ui.android.utils.ActivityUiUtils
import com.zomato.ui.lib.animation.ScrollAnimationHandler
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.media.MediaSnippetType1VideoView
import com.zomato.ui.lib.payments.DefaultPaymentHandler
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration as SnippetItemDecoration
import com.zomato.ui.lib.organisms.snippets.video.cache.ZVideoCacheManager as DefaultCacheManager
import com.zomato.ui.lib.organisms.snippets.video.selector.VideoPlayerSelector as PlayerSelectorProvider
import com.zomato.ui.lib.utils.rv.ScrollStateTracker
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration as GenericSpacingDecoration
import kotlinx.android.synthetic.main.fragment_search_v_fourteen.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ClickListenerAdapter
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import androidx.core.app.ActivityOptionsCompat

/**
 * Acts as the view model's interaction callback and as a listener for login, location, preference
 * changes and item scroll animation, and is its own coroutine scope.
 */
open class SearchV14Fragment : LocationFragment(), SearchViewModel.SearchViewInteraction,
                               UserLoggedInListener, LocationObserver, SharedPreferences.OnSharedPreferenceChangeListener,
                               ScrollAnimationHandler, CoroutineScope {

  /**
   * SupervisorJob keeps one failed child from cancelling the others, and Dispatchers.Main runs
   * launched blocks on the UI thread; the scope lives as long as the fragment instance and is
   * cancelled only in onDestroy.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

  val animController = BaseAnimControllerImpl()
  var pillStickyHelper: StickyHeaderItemDecoration? = null
    var scrollStateTracker: ScrollStateTracker? = null
    /**
     * Written by appBarListener on every app bar offset change, together with totalScrollRange
     * below.
     */
    var scrollOffset = 0
    var totalScrollRange = 0
    var searchBarData: SearchBarData? = null
    lateinit var layoutManager: LinearLayoutManager

    var goldToggleView: GoldToggleHelper? = null
    var videoView: MediaSnippetType1VideoView? = null
    /**
     * Filled in onCreate from the fragment arguments; it must be set before searchViewModel is
     * first read, because the view model factory captures it at that moment.
     */
    var initModel: SearchV14Activity.InitModel? = null

    /**
     * Each registration here is undone in onDestroy, so these callbacks can arrive while no view
     * exists; only onSharedPreferenceChanged checks for a resumed state before acting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initModel = arguments?.getSerializable("KEY_SEARCH_INITMODEL") as? SearchV14Activity.InitModel
        Prefs.preferences.registerOnSharedPreferenceChangeListener(this)
        LocationStore.getInstance().addLocationObserver(this)
        ServiceLocator.getInstance().addUserLoggedInListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this fragment, including an accordion loop that is
        // still running.
        coroutineContext.cancel()
        DefaultPaymentHandler.instance.clear()
        Prefs.preferences.unregisterOnSharedPreferenceChangeListener(this)
        LocationStore.getInstance().removeLocationObserver(this)
        ServiceLocator.getInstance().removeUserLoggedInListener(this)
    }

    /**
     * Built on first access, which needs the fragment attached since activity!! throws otherwise;
     * ViewModelProvider keyed on this fragment returns the existing instance on later calls, so
     * the factory and the anonymous interaction provider are only used the first time.
     */
    val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(
            this,
            SearchViewModel.Factory(initModel, this,
                SearchResultCurator(), WeakReference(this),
                object : SnippetInteractionProvider(
                    this.activity!!,
                    "key_interaction_source_search",
                    "search"
                ) {

                    // Runs the base click handling first, then logs a tap event: the snippet title
                    // and subtitle go in as entity id and type, and the URL is filled only when
                    // the callback is a DeeplinkActionData, otherwise it is null.
                    override fun handleClickActionEvent(
                        callback: Any?,
                        clickHandlerData: SnippetClickHandlerData?
                    ) {
                        super.handleClickActionEvent(callback, clickHandlerData)

                        val trackingId = searchViewModel.searchID
                        val searchKeyword = searchViewModel.searchKeyword
                        val entityId = clickHandlerData?.title
                        val entityType = clickHandlerData?.subtitle
                        val entityUrl = (callback as? DeeplinkActionData)?.url
                        val eventBuilder = AnalyticsEvent.builder()
                            .setEventAction("SearchResultTapped")
                            .setCustomerId(trackingId)
                            .setEventCategory(searchKeyword)
                            .setEventLabel(entityId)
                            .setEventAmount(entityType)
                            .setEventValue(entityUrl)
                        Analytics.trackEvent(eventBuilder.build(), "")
                    }

                    // Only rails whose listType matches the MIXED_PILLS name, ignoring case, are
                    // logged; the event carries the current filters as a string and the current
                    // place's id and type, which are null when no place is set.
                    override fun onHorizontalRailImpression(
                        horizontalRvData: HorizontalRvData,
                        sectionView: View?
                    ) {
                        if (SearchResultCurator.PillsListType.MIXED_PILLS.name.equals(
                                horizontalRvData.listType.toString(), true)) {
                            val enterSource = EnterSourceForTracking.SEARCH.name
                            val pillIds = searchViewModel.currentlyAppliedFilters.toString()

                            val eventBuilder = AnalyticsEvent.builder()
                                .setEventAction("FilterRailImpression")
                                .setCustomerId("")
                                .setEventCategory(enterSource)
                                .setEventLabel("")
                                .setEventAmount("")
                                .setEventValue(LocationStore.getCurrentPlace()?.placeId)
                                .setEventProp(LocationStore.getCurrentPlace()?.placeType)
                                .setVar(9, "")
                                .setVar(10, pillIds)

                            Analytics.trackEvent(eventBuilder.build(), "")
                        }
                    }

                    // After the base handling, removes the first ImageTextSnippetDataType24 found
                    // in the adapter's list, matched by type only; if the list holds none, nothing
                    // is removed.
                    override fun onSnippetDismissed(item: ImageTextSnippetDataType24?) {
                        super.onSnippetDismissed(item)
                        val listOfItems = searchAdapter.userTriggeredItemPositions
                        val index = listOfItems.indexOfFirst { it is ImageTextSnippetDataType24 }

                        if (index != -1) {
                            searchAdapter.removeItem(index)
                        }
                    }
                }
            )
        ).get(SearchViewModel::class.java)
    }

    /**
     * Created once per fragment and reused by every view the fragment inflates; reading it also
     * creates searchViewModel, which supplies the renderers for filters and pills.
     */
    val searchAdapter: UniversalAdapter by lazy {
        val factory = SearchAdapterFactory
        val pillRenderer = PillRenderer(searchViewModel)
        UniversalAdapter(factory.getSnippetRenderers(searchViewModel,
            listOf(FilterRenderer(searchViewModel, searchViewModel)), listOf(pillRenderer)))
    }

    /**
     * Created on first access after the view is inflated, because toolbarBottomSeparator can only be
     * resolved then, and dropped in onDestroyView so each view gets its own. The two
     * callbacks play or pause the billboard video as the app bar changes state.
     */
    private var separatorStateListener: SeparatorAppBarStateListener? = null
    /**
     * Job of the loop that applies accordion actions; cancelled in onDestroyView so a new view
     * starts its own loop.
     */
    private var accordionJob: Job? = null
    val appBarLayoutStateChangeListener: SeparatorAppBarStateListener
        get() = separatorStateListener ?: SeparatorAppBarStateListener(toolbarBottomSeparator, searchAdapter,
            ::playBillboardVideoIfRequired,
            ::pauseBillboardVideoIfRequired).also { separatorStateListener = it }
  override fun getLayoutResourceId() = R.layout.fragment_search_v_fourteen

  /**
   * Moves animated snippets to STARTED. The video is paused here only while the app bar is
   * expanded, since in other states it is not played by onResume either.
   */
  override fun onPause() {
        super.onPause()
        animController.updateLifecycleState(searchAdapter, Lifecycle.State.STARTED)
        if(appBarLayoutStateChangeListener.state == AppBarStateChangeListener.State.EXPANDED) {
            pauseBillboardVideoIfRequired()
        }
  }

    /**
     * Mirror of onPause: animations return to RESUMED and the billboard video resumes only when
     * the app bar is expanded.
     */
    override fun onResume() {
        super.onResume()
        animController.updateLifecycleState(searchAdapter, Lifecycle.State.RESUMED)
        if(appBarLayoutStateChangeListener.state == AppBarStateChangeListener.State.EXPANDED) {
            playBillboardVideoIfRequired()
        }
    }

    /**
     * Reacts only to the gold mode key while the fragment is resumed and visible. When the stored
     * flag differs from the toggle's selected state, for example toggle selected true and stored
     * false, the data is loaded again and the toggle change is logged; with no toggle view nothing
     * happens.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val keyIsPaidMember = key == "gold_mode_status"

        if (keyIsPaidMember && isResumed && userVisibleHint) {
            goldToggleView?.let { toggleView ->
                val goldPrefs = sharedPreferences?.getBoolean("gold_mode_status", false) ?: false
                if (toggleView.toggleData?.isSelected != goldPrefs) {
                    searchViewModel.getInitialData()

                    goldToggleView?.trackToggleChange(

                            searchViewModel.searchID, "search")
                }
            }
        }
    }

    /**
     * A new login can change the results, so the first page is fetched again.
     */
    override fun userHasLoggedIn() {
        searchViewModel.getInitialData()
    }

    /**
     * Builds the view in order: app bar listeners first, then the recycler, decorations, overlay,
     * sticky headers and location snippet, then observers, and last the data request so its result
     * reaches observers that are already registered.
     */
    override fun onViewInflated(view: View, savedIntance: Bundle?) {
        super.onViewInflated(view, savedIntance)

        setupAppBar()

        // Clears every decoration on the recycler so the spacing, snippet and sticky decorations
        // added below are the only ones present.
        while (search_recyclerview.itemDecorationCount > 0) {
            search_recyclerview.removeItemDecorationAt(0)
        }

        search_recyclerview?.apply {
            setCacheManager(DefaultCacheManager)
            setPlayerSelector(PlayerSelectorProvider.DEFAULT)
        }

        // Span sizes come from AdapterClickListener; recycleChildrenOnDetach hands child views
        // back to the pool when the recycler is detached.
        val genericLayoutManager = SpanLayoutConfigGridLayoutManager(
            context,
            spanLayoutConfigProvider = AdapterClickListener(this))
        genericLayoutManager.recycleChildrenOnDetach = true
        layoutManager = genericLayoutManager
        search_recyclerview.setLayoutManager(layoutManager)

        // The adapter outlives the view, so each new view gives it a fresh recycled view pool and
        // load-more provider instead of reusing ones tied to an old view.
        search_recyclerview.setAdapter(searchAdapter)
        search_recyclerview.setHasFixedSize(true)
        searchAdapter.setRecycledViewPool(RecyclerView.RecycledViewPool())
        searchAdapter.setLoadMoreProvider(SearchLoadMoreProvider())
        searchAdapter.setInteractionListener(SearchAdapterInteractionListener(this))

        // Spacing between snippets is based on the sushi base spacing dimension and the adapter's
        // current items.
        val configurationProvider = HomeSpacingConfigurationProvider(
            ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_base), searchAdapter)

        search_recyclerview.addItemDecoration(GenericSpacingDecoration(configurationProvider))
        search_recyclerview.addItemDecoration(SnippetItemDecoration(DecorationConfigListener(this)))

        // The overlay is set up as a shimmer loader using the home order shimmer layout;
        // showSearchResults switches it off once data arrives.
        searchNitroOverlay?.setItem(createOverlayData())
        searchNitroOverlay?.setOverlayClickInterface(
            OverlayClickListener(
                this))

        stickyHeaderContainer
            .setDataCallback(StickyHeaderDataCallback(this))

        // Makes the rail whose list type is MIXED_PILLS, holding HorizontalPillRvData items, stick
        // to stickyHeaderContainer while scrolling; scrollToMixedPills turns this off during its
        // own scroll.
        pillStickyHelper = StickyHeaderItemDecoration(
            stickyHeaderContainer,
            SearchResultCurator.PillsListType.MIXED_PILLS.name,
            false, listOf(HorizontalPillRvData::class.java))
        search_recyclerview.addItemDecoration(pillStickyHelper!!)
        scrollStateTracker = ScrollStateTracker(search_recyclerview)
        search_recyclerview.addOnScrollListener(SearchScrollListener(this))

        // The search edit field is hidden; the disabled search bar below takes taps through
        // ClickListenerAdapter instead of accepting typed input.
        search_bar_top_spacing.visibility = View.GONE
        search_edit_text?.visibility = View.GONE
        locationSnippet?.setBottomSpaceHeight(R.dimen.sushi_spacing_micro)
        searchBar.setIconColorRes(R.color.z_red)

        searchBar.setDisabledWithClickListener(ClickListenerAdapter(0, this))

      // INVISIBLE rather than GONE keeps the space taken by the location text and underline, and
      // the no-op listener stops taps from opening location selection.
      if (initModel?.disableAndHideLocationSnippet == true) {
          val locationSnippetRoot = locationSnippet
          locationSnippetRoot?.findViewById<View>(R.id.location_inner_container)
              ?.visibility = View.INVISIBLE
          locationSnippetRoot?.findViewById<View>(R.id.location_dashed_underline)
              ?.visibility = View.INVISIBLE

          locationSnippetRoot?.setLocationClickListener(NoOpLocationClickListener)
      }

        locationSnippet?.setFirstActionClickListener(ClickListenerAdapter(1, this))

        observeViewModel()
        // The snippet starts with no background, a hidden first action and black text and icons;
        // appBarListener repaints these colours while a billboard is shown.
        locationSnippet?.setBackGroundColor(0)
        locationSnippet?.setFirstActionVisibility(false)

        val locationContrastColor = ResourceUtils.getColor(R.color.sushi_black)
        locationSnippet?.apply {
            setFirstActionColor(locationContrastColor)
            setLeftActionColor(locationContrastColor)
            setTitleColor(locationContrastColor)
            setUnderlineColor(locationContrastColor)
        }

        searchViewModel.getInitialData()
        stickyPillView.setListener(searchViewModel)
    }

    override fun getFirstActionText() = ""

    override fun getSecondActionText() = ""

    override fun getLeftActionText() = ResourceUtils.getString(R.string.icon_font_back)

    /**
     * Always reports the click as handled, whether or not an activity was available for the back
     * press.
     */
    override val leftActionClickListener: () -> Boolean
        get() = {
            activity?.let { handleBackPress(it) }
            true
        }

    override fun getSearchSource(): LocationSearchSource = LocationSearchSource.CONSUMER_SEARCH

    /**
     * Turns off the overlay loader and marks load-more finished, then appends the batch for
     * LOAD_MORE and replaces the whole list for REFRESH, INITIAL and FILTER. The sticky pill is
     * then updated by scroll position, and the rendered event counts only this batch, so a second
     * page of 20 is logged as 20.
     */
    open fun showSearchResults(data: List<UniversalRvData>) {
        searchNitroOverlay.setOverlayType(0)
        searchAdapter.updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.FINISHED)
        when (searchViewModel.requestType) {
            SearchViewModel.SearchRequestType.REFRESH -> {
                searchAdapter.setData(data)
            }
            SearchViewModel.SearchRequestType.INITIAL -> {
                searchAdapter.setData(data)
            }
            SearchViewModel.SearchRequestType.LOAD_MORE -> {
                searchAdapter.loadMoreData(data)
            }
            SearchViewModel.SearchRequestType.FILTER -> {
                searchAdapter.setData(data)
            }
        }

        updateStickyPill(true)
        trackResultsRendered(data)
    }

    /**
     * If the mixed pills rail is already in the list, the page scrolls to it and reloads with
     * filters instead of fetching the first page.
     */
    override fun refreshOrLoadInitial() {
        val containsPills = searchAdapter.userTriggeredItemPositions.any { data ->
            data is HorizontalRvData && data.listType == SearchResultCurator.PillsListType.MIXED_PILLS.name
        }

        if (!containsPills) {
            searchViewModel.getInitialData()
        } else {
            scrollToMixedPills()
        }
    }

    /**
     * Does nothing when no mixed pills rail exists. For a rail below the top, stickiness is turned
     * off until the scroll settles and then turned back on by a listener that removes itself.
     * Items around the rail are refreshed, the sticky pill is updated without using scroll
     * position, scroll tracking starts and results are fetched again with the applied filters.
     */
    override fun scrollToMixedPills() {
        val index = searchAdapter.userTriggeredItemPositions.indexOfFirst { it is HorizontalRvData &&
                it.listType == SearchResultCurator.PillsListType.MIXED_PILLS.name }
        if(index != -1) {
            if(index > 0) {
                pillStickyHelper?.setStickyEnabled(false)
                scrollStateTracker?.onScrollSettledListener = (object : ScrollStateTracker.OnScrollSettledListener {
                    override fun onScrollSettled() {
                        pillStickyHelper?.setStickyEnabled(true)
                        scrollStateTracker?.onScrollSettledListener = null
                    }
                })
            }
            searchAdapter.notifyItemChanged(index)
            searchAdapter.refreshItems(0, index)
            searchAdapter.refreshItems(1, searchAdapter.itemCount - 1)
            updateStickyPill(false)
            scrollStateTracker?.startTracking()
            searchViewModel.getDataWithAppliedFilters()
        }
    }

    /**
     * All LiveData observers are bound to the view lifecycle, so they stop with the view and are
     * added again each time the view is inflated.
     */
    open fun observeViewModel() {

        searchViewModel.goldToggleProvider.observe(this.viewLifecycleOwner, GoldToggleDataObserver(this))
        searchViewModel.billBoardProvider.observe(this.viewLifecycleOwner, BillboardObserver(this))
        searchViewModel.shouldHideSearchIcon.observe(this.viewLifecycleOwner, SearchIconVisibilityObserver(this))
        searchViewModel.dataProvider.observe(this.viewLifecycleOwner, SearchDataObserver(this))
        searchViewModel.updateItemEvent.observe(this.viewLifecycleOwner, Observer {
            searchAdapter.updateMatchingItems(it, searchViewModel::shouldUpdateItem)
        })

        searchViewModel.pageBgColorLD.observe(this.viewLifecycleOwner, PageBackgroundColorObserver(this))
        searchViewModel.headerDataLD.observe(this.viewLifecycleOwner, HeaderDataObserver(this))

        searchViewModel.searchBarData.observe(this.viewLifecycleOwner , SearchBarDataObserver(this))

        // Exceptions thrown in the loop are swallowed here, so a failing action ends the loop
        // quietly without crashing the app, and the supervisor scope stays active for other
        // coroutines.
        val handler = CoroutineExceptionHandler { _, _ ->
        }
        accordionJob = launch(handler) {
            // The loop runs until the channel is closed, the view is destroyed or the scope is
            // cancelled in onDestroy.
            for (actionData in searchViewModel.accordionSnippetActionDataChannel) {
                AccordionSnippetViewActionData.applyActionData(actionData, searchAdapter)
            }
        }

        // Paired with the unsubscribe in onDestroyView so each view holds exactly one
        // subscription.
        EventBus.subscribe(MenuRefreshKey, goldToggleObserver)

        searchViewModel.openLoginPageEvent.observe(
            this.viewLifecycleOwner, Observer {
                activity?.let { activity ->
                    LoginCommunicator.loginHandler?.openLoginPage(activity, false, "")
                }
            }
        )
    }

    /**
     * Any menu refresh event on the bus reloads, keeping applied filters when the view model has
     * them and fetching the first page otherwise.
     */
    val goldToggleObserver = Observer<BusEvent> {
        searchViewModel.refreshWithAppliedFilterOrGetInitalData()
    }

    /**
     * Footer for paging: a retry carrying FilterRetryData fetches again with the applied filters,
     * any other page type asks for the next page, and the view model's hasMore decides whether the
     * footer requests more.
     */
    inner class SearchLoadMoreProvider : LoadMoreProvider() {

        override fun createLoadMoreView(context: Context): LoadMoreView {
            return SearchLoadMoreView(context, this)
        }

        override fun onLoadMoreClicked(pageType: Any?) {
            if(pageType is FilterRetryData) {
                searchViewModel.getDataWithAppliedFilters()
            } else {
                searchViewModel.getLoadMoreData()
            }
        }

        override fun hasMoreData(): Boolean {
            return searchViewModel.hasMore
        }
    }

    /**
     * Open so that subclasses can supply a different loader; the default uses the home order
     * shimmer layout.
     */
    open fun createOverlayData(): NitroOverlayData {
        val overlayData = NitroOverlayData()
        overlayData.overlayType = 3
        overlayData.sizeType = 1
        overlayData.shimmerLayoutID = R.layout.shimmer_home_order
        return overlayData
    }

    /**
     * Returns early when the fragment is not added, because the update touches stickyPillView and
     * reads the view model's modal map.
     */
    fun updateStickyPill(stickyStateAccordingToScroll: Boolean) {
        if (!isAdded) return

        StickyPillUtils.updateStickyPill(searchAdapter, stickyPillView, stickyStateAccordingToScroll,
            searchViewModel.modalMap)
    }

    /**
     * Opens the schedule picker only while the fragment is added and its activity is neither
     * finishing nor destroyed; the picker's button clicks go to OrderScheduleButtonListener.
     */
    override fun openOrderScheduling(actionData: ApiCallActionData?) {
        if (isAdded) {
            activity?.let { activity ->
                if (activity.isFinishing || activity.isDestroyed)
                    return
                val fm = activity.supportFragmentManager
                val osf = OrderScheduleSelectorFragment.newInstance(
                    OrderScheduleSelectorFragment.InitModel(
                        OrderScheduleSelectorFragment.Companion.EntryPoint.TYPE_HOME,
                        actionData
                    )
                )
                osf.setOnButtonClickListener(OrderScheduleButtonListener(fm, this, actionData))
                osf.show(fm, "OrderSchedulingSelectorFragment")
            }
        }
    }

    /**
     * Routes the picker's button action to RefreshActionUtils with a RefreshKey built from the
     * fragment; of the constructor arguments only the fragment is stored.
     */
    class OrderScheduleButtonListener(fm: FragmentManager, fragment: SearchV14Fragment,
                                      data: ApiCallActionData?) :
        OrderScheduleSelectorFragment.OnButtonClickListener {
        val fragment: SearchV14Fragment
        override fun onButtonClicked(actionItemData: ActionItemData) {
            RefreshActionUtils.handleAction(actionItemData, RefreshKey(fragment))
        }
        init {
            this.fragment = fragment
        }
    }

    /**
     * Does nothing when there is no video view or it is not visible.
     */
    fun pauseBillboardVideoIfRequired() {
        if(videoView?.visibility == View.VISIBLE ) {
            videoView?.videoVM?.pauseVideo()
        }
    }

    /**
     * Plays only when the video view is visible and its view model reports that it may autoplay; a
     * missing view model counts as not allowed.
     */
    fun playBillboardVideoIfRequired() {
        if(videoView?.visibility == View.VISIBLE && videoView?.videoVM?.canAutoPlay() == true) {
            videoView?.videoVM?.playVideo()
        }
    }

  enum class CurrentStatusBar {
        LIGHT, DARK
    }

    /**
     * Needs an attached activity; with none, the status bar is left as it is.
     */
    fun setStatusBarStyle(toSet: CurrentStatusBar) {
        activity?.let {
            if (toSet == CurrentStatusBar.LIGHT)
                ActivityUiUtils.applyLightStatusBar(it)
            else
                ActivityUiUtils.applyDarkStatusBar(it)
        }
    }

    override fun getSnippetContainer(): FrameLayout? = this.location_container

    /**
     * Skipped while the adapter is empty. Progress is the share of the app bar scrolled away, and
     * a zero range counts as fully collapsed: range 200 and offset -150 give 0.75, so the
     * billboard overlay is 75% of the way to white and icons 75% of the way to black, and since
     * 0.75 is above 0.5 the light status bar is chosen; offset -100 gives exactly 0.5, which keeps
     * the dark one.
     */
    var appBarListener: AppBarLayout.OnOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if(searchAdapter.itemCount == 0) {
                return@OnOffsetChangedListener
            }
            totalScrollRange = appBarLayout.totalScrollRange
            scrollOffset = verticalOffset
            val progress = if (totalScrollRange == 0) 1f else abs(verticalOffset.toFloat()) / totalScrollRange
            if(billBoardLayout.visibility == View.VISIBLE) {
                val evaluatedColorInt = rgbEvaluator.evaluate(progress, transparentColor, whiteBackgroundColor) as Int
                billboard_overlay_view.setBackgroundColor(evaluatedColorInt)
                val iconColor = rgbEvaluator.evaluate(progress, whiteIconColor, blackIconColor) as Int
                locationSnippet?.apply {
                    setFirstActionColor(iconColor)
                    setLeftActionColor(iconColor)
                    setTitleColor(iconColor)
                    setUnderlineColor(iconColor)
                }
            }
            setStatusBarStyle(if(progress > 0.5f) lightStatusBar else darkStatusBar )
        }

    /**
     * The colours below are resolved when the fragment object is constructed, not when a view is
     * created.
     */
    val rgbEvaluator by lazy { ArgbEvaluatorHelper() }
    var whiteIconColor = ResourceUtils.getColor(R.color.sushi_white)
    var blackIconColor = ResourceUtils.getColor(R.color.sushi_black)
    var transparentColor = ResourceUtils.getColor(R.color.color_transparent)
    var whiteBackgroundColor = ResourceUtils.getColor(R.color.sushi_white)
    var whiteTitleColor = ResourceUtils.getColor(R.color.sushi_white)

    /**
     * Kept as vars so subclasses can swap which style appBarListener applies on each side of the
     * halfway point.
     */
    var darkStatusBar: CurrentStatusBar = CurrentStatusBar.DARK
    var lightStatusBar: CurrentStatusBar = CurrentStatusBar.LIGHT

    /**
     * Starts with a light status bar and pads the top container by the system window top inset so
     * it sits below the status bar; both offset listeners added here are removed in onDestroyView.
     */
    open fun setupAppBar() {
        setStatusBarStyle(CurrentStatusBar.LIGHT)
        this.view?.setOnApplyWindowInsetsListener { _, insets ->
            top_location_search_container.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
        search_app_bar_layout.addOnOffsetChangedListener(appBarListener)
        search_app_bar_layout.addOnOffsetChangedListener(appBarLayoutStateChangeListener)
    }

    /**
     * Listeners are removed before super tears down the view; the separator listener is dropped so
     * the next view builds one around its own separator, and the video player is released.
     */
    override fun onDestroyView() {

        search_app_bar_layout.removeOnOffsetChangedListener(appBarListener)
        search_app_bar_layout.removeOnOffsetChangedListener(appBarLayoutStateChangeListener)
        separatorStateListener = null
        accordionJob?.cancel()
        EventBus.unsubscribe(MenuRefreshKey, goldToggleObserver)
        videoView?.videoVM?.releasePlayer()
        super.onDestroyView()
    }

    /**
     * Logs the rendered event with the search id and keyword, the search entry source and the size
     * of the list passed in.
     */
    open fun trackResultsRendered(list: List<UniversalRvData>) {
        val trackingId = searchViewModel.searchID
        val searchKeyword = searchViewModel.searchKeyword
        val enterSource = EnterSourceForTracking.SEARCH.name
        val resultSize = list.size.toString()

        val eventBuilder = AnalyticsEvent.builder()
            .setEventAction("SearchResultRendered")
            .setCustomerId(trackingId)
            .setEventCategory(searchKeyword)
            .setEventLabel(enterSource)
            .setEventAmount(resultSize)
        Analytics.trackEvent(eventBuilder.build(), "")
    }

  /**
   * Hands scroll animation for snippets to the shared animation controller.
   */
  override fun onItemScrolled(
        rv: RecyclerView,
        sectionView: View?,
        adapter: UniversalAdapter,
        translationZ: Float
    ) {
        animController.onItemScrolled(rv, sectionView, adapter, translationZ)
    }

  /**
   * Results depend on location, so the first page is fetched again on every change.
   */
  override fun onLocationChanged(zomatoLocation: ZomatoLocation) {
        searchViewModel.getInitialData()
    }

  override fun getFragmentContext(): Context? = context

  override fun onSearchReset() {
  }

    /**
     * A non-null code is shown as is; only when it is null is the string resource used.
     */
    fun updateLocationSnippet(stringRes: Int, showFirstAction: Boolean, code: String?) {
        locationSnippet?.let {
            it.setLocationText(code ?: ResourceUtils.getString(stringRes))
            it.setFirstActionVisibility(showFirstAction)
        }
    }

    /**
     * Wraps the caller's action in a single icon entry for the auto suggestion screen and opens
     * that screen with a scene transition; the page type comes from the view model's extra query
     * params and is null when those are missing.
     */
    fun openAutoSuggestion(actionItemData: ActionItemData?, trackingDataList: List<BaseTrackingData>?) {
        val autoSuggestionStateProviderData = AutoSuggestionStateProviderData(
            listOf(IconData(clickAction = ActionItemData(actionData = actionItemData?.actionData)))
        )
        // Without tracking data from the caller the search bar is reported as the source
        val trackingSource: String?
        if (!trackingDataList.isNullOrEmpty()) {
            // Caller-supplied tracking is sent right away, and the source is then left null.
            TrackerProvider.tracker.trackAll(BaseTrackingData.getTrackingList(trackingDataList))
            trackingSource = null
        } else {
            trackingSource = "search_bar"
        }
        val trackingInitModel = AutoSuggestionV14Activity.Companion.TrackingInitModel(
            searchViewModel.searchID,
            searchViewModel.extraQueryParamsMap?.get("page_type"),
            source = trackingSource
        )
        activity?.let {
            AutoSuggestionV14Activity.start(it, null, trackingInitModel, null, autoSuggestionStateProviderData,
                bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(it).toBundle())
        }
    }

    /**
     * Each call makes a new helper over gold_toggle_container and replaces goldToggleView; an
     * impression is logged only when toggle data is present, and the source is set after binding.
     */
    fun setupGoldToggle(toggleData: ToggleData?) {
        val toggleHelper = GoldToggleHelper(gold_toggle_container)
        goldToggleView = toggleHelper
        toggleHelper.bind(toggleData, GoldToggleListener(this, toggleData))
        if (toggleData != null) {
            goldToggleView?.trackImpression()
        }
        goldToggleView?.source = "search"
    }

    companion object

}
