/*
 * Shows one home sub-tab as a paged RecyclerView feed. onViewInflated picks a HomeDataFetcher from
 * the fetcher-type argument, wraps it in a HomeRepository and builds a HomeListViewModel with it,
 * then binds that view model's LiveData and channels to a UniversalAdapter. Loads start through
 * refresh(), which runs at startup, on pull-to-refresh, on overlay retry, after a schedule is
 * picked and from event-bus observers, while HomeListPaginator asks for further pages. Many
 * callbacks patch single rows in place: they find a HorizontalRvData or toggle item in
 * adapter.items and send a payload to notifyItemChanged. Bus subscriptions and view-scoped
 * coroutines begun in onViewInflated end in onDestroyView, and the fragment-wide scope and
 * preference listener end in onDestroy.
 */
package com.library.zomato.ordering.home

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.actions.FilterAppliedAction
import com.library.zomato.ordering.actions.NutritionRefreshAction
import app.ordering.lib.main.utils.HomeEventKeys.REFRESH_SUB_TABS as RefreshSubTabsAction
import com.library.zomato.ordering.actions.SearchRefreshAction
import com.library.zomato.ordering.actions.ToastAction
import com.library.zomato.ordering.actions.ZomalandRefreshAction
import com.library.zomato.ordering.actions.ZomalandStatusAction
import f.a.a.a.h.search.Curator as HomeDataCurator
import f.a.a.a.h.search.SearchCurator as HomeDataCuratorImpl
import f.a.a.a.h.remote.HomeDataSource as BaseHomeRepository
import com.library.zomato.ordering.home.repo.HomeApiDataFetcher
import com.library.zomato.ordering.home.repo.HomeDataFetcher
import com.library.zomato.ordering.home.repo.HomeFetcherType
import com.library.zomato.ordering.home.repo.HomeRepository
import com.library.zomato.ordering.home.repo.NutritionStoreDataFetcher
import com.library.zomato.ordering.home.repo.WatchApiDataFetcher
import com.library.zomato.ordering.home.repo.ZomalandApiDataFetcher
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.menucart.tours.OrderSchedulingGuidedTour
import com.library.zomato.ordering.nutrition.cart.NutritionCartCountObserver
import com.library.zomato.ordering.nutrition.cart.NutritionCheckoutClickListener
import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton
import com.library.zomato.ordering.nutrition.helpers.HandleMenuItemModifiedLambda
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import app.ui.lib.data.stepper.payload.StepperCountPayload
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.search.SearchResultsCallback
import com.library.zomato.ordering.search.interaction.SearchSnippetInteractionProvider
import com.library.zomato.ordering.search.results.HorizontalPillHelper
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Activity
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator
import com.library.zomato.ordering.tracking.OrderingTracker
import com.library.zomato.ordering.zStories.db.ZStoriesDb
import app.home.listeners.HomeZStoriesObserver
import app.home.listeners.HomeStateObserver
import app.home.listeners.HomeColorProvider
import app.home.listeners.HomeSpanSizeLookup
import app.home.listeners.StickyScrollListener as StickyHeaderScrollListener
import commons.livedata.EventObserver
import com.zomato.commons.common.ZAnalyticEvent
import com.zomato.commons.common.ZAnalytics
import lib.commons.events.AppEvent
import lib.commons.events.EventBus as AppEventBus
import lib.common.utils.helpers.Prefs as BasePreferencesManager
import lib.common.utils.helpers.ResourceUtils
import com.zomato.commons.logging.ZCrashLogger
import lib.common.utils.network.status.NetworkUtils
import com.zomato.ui.android.animation.BaseAnimController
import com.zomato.ui.android.base.CartCountProvider
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import app.ui.nocontent.NoContentViewData
import com.zomato.ui.android.search.SearchParams
import com.zomato.ui.android.sort.SortDataType1
import com.zomato.ui.android.sticky.StickyHeaderItemDecoration
import com.zomato.ui.android.tour.TourManager
import com.zomato.ui.android.tour.models.GuidedTourData
import com.zomato.ui.android.tour.models.TourConfig
import com.zomato.ui.lib.data.ToastType2ActionData
import com.zomato.ui.lib.data.ToggleToastPayload
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.action.RefreshSubTabsData
import com.zomato.ui.lib.data.interfaces.ToggleUpdateListener
import com.zomato.ui.lib.data.toggle.ToggleStatePayload
import com.zomato.ui.lib.organisms.snippets.decoration.ZNoPaddingPartialDecorationDecorator
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselToggleButtonPayload
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.video.VideoCarouselSnippetView
import com.zomato.ui.lib.organisms.snippets.toggle.RightToggleButtonProvider
import com.zomato.ui.lib.organisms.snippets.video.cache.ZVideoCacheManager
import com.zomato.ui.lib.organisms.snippets.video.selector.VideoPlayerSelector
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container
import com.zomato.ui.lib.utils.ZInfoRailType1LifecycleObserver
import com.zomato.ui.lib.utils.getColorFromAttr
import com.zomato.ui.lib.utils.rv.SmoothScrollHelper
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loader.LoaderView
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.ListTypeData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer
import com.zomato.ui.lib.utils.scrollToPositionSmoothly
import com.zomato.ui.lib.video.VideoPlayerManager
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.fragment_home_list.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * View for Home List
 */
class HomeListFragment : LazyStubFragment(),
    HomeListViewModel.HomeInteraction,
    SearchResultsCallback,
    BaseAnimController,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ToggleUpdateListener,
    app.ordering.library.core.search.SearchBarClickHandler,
    CoroutineScope {

    /**
     * Looked up through getFromParent; here only provideSearchTrackingHelperData is called, to
     * supply filter tracking data in getFilterTrackingData2.
     */
    interface ParentInteraction {
        fun provideSearchTrackingHelperData(): SearchTrackingHelperData?
        fun refreshTab()
        fun getRvPosition(): Int?
        fun updateSubTabPageType(subTabPageType: String)
        fun onHomeLoaded()
        fun onHomeError(errorTitle: String?)
    }

    /** The activity that holds the home list pages (checked in onAttach). */
    interface HomeListHost {
        /**
         * Called with this page's sub-tab type, which is empty when none was given. The view
         * model's selected flag is built from it, and a gold-mode preference change is ignored
         * unless it returns true.
         */
        fun isSelectedSubTab(subTabPageType: String): Boolean
        /**
         * Called 200 ms after a gold-mode preference change, with the view model's current search
         * id.
         */
        fun onGoldModeToggled(searchId: String?, subTabPageType: String)
        /**
         * resetRefreshState calls this only when the refresh in progress was started by a pull on
         * the swipe layout.
         */
        fun onPullToRefreshFinished()
    }

    /**
     * Main-thread context with a SupervisorJob, so one failed child coroutine does not cancel the
     * others. It backs coroutineContext and is cancelled in onDestroy, after which nothing new
     * launched here will run.
     */
    private val coroutineScope: CoroutineContext = SupervisorJob() + Dispatchers.Main
    lateinit var viewModel: HomeListViewModel
    lateinit var adapter: UniversalAdapter
    private var scrollHelper: SmoothScrollHelper? = null
    private lateinit var repository: BaseHomeRepository
    lateinit var homeNitroOverlay: NitroOverlay<NitroOverlayData>
    /**
     * Set only by the swipe listener and cleared in resetRefreshState, so that only refreshes
     * started by a pull reach the host's onPullToRefreshFinished.
     */
    private var refreshRequested: Boolean = false
    /**
     * Kept so that reloadWithAppliedFilters can turn stickiness off during its scroll to the top
     * and back on when the scroll ends.
     */
    private var stickyHeaderDecoration: StickyHeaderItemDecoration? = null
    /**
     * Makes sure tourScrollListener is added to the RecyclerView once, however often setUpOSTour
     * is called.
     */
    private var tourAttached = false
    private var guidedTourData: GuidedTourData? = null
    /**
     * Set in onCreate; when the argument is missing it becomes an empty string, so comparisons and
     * host calls never get null from it.
     */
    private var subTabPageType: String? = null
    private var hostListener: HomeListHost? = null
    /**
     * Jobs of collectors tied to the current view. They are cancelled and cleared in
     * onDestroyView, so a later re-inflation does not leave the old collectors running beside new
     * ones.
     */
    private val viewJobs = mutableListOf<Job>()

    /**
     * Null when the argument is missing or is not a HomeFetcherType; onViewInflated then falls
     * back to HomeApiDataFetcher.
     */
    fun getFetcherType(): HomeFetcherType? {
        return arguments?.getSerializable("KEY_FETCHER_TYPE") as? HomeFetcherType
    }

    fun isNutritionStore(): Boolean {
        return getFetcherType() == HomeFetcherType.NUTRITION_STORE
    }

    /**
     * Refers to a shared object, so its tourManager and isTourShown state are seen by every
     * instance of this fragment; onDestroy clears tourManager when the activity finishes or
     * changes configuration.
     */
    private val guidedTourHelper by lazy {
        OrderSchedulingGuidedTour
    }
    /**
     * Weak so that the tour's anchor view is not kept alive by this fragment. setUpOSTour replaces
     * it and tourScrollListener reads it.
     */
    private var tourViewRef = WeakReference<View>(null)

    /**
     * False when there are no arguments. When true, the layout is inflated under the forever-dark
     * theme and the loading shimmer is dark.
     */
    fun isForcedNightMode(): Boolean {
        return arguments?.getBoolean("force_night_mode", false) ?: false
    }

    override fun getLayoutResourceId() = R.layout.fragment_home_list

    /**
     * The inflater is cloned into a ContextThemeWrapper, so only this fragment's views get the
     * dark theme and the activity keeps its own.
     */
    override fun getThemedInflater(inflater: LayoutInflater): LayoutInflater =
        if (isForcedNightMode()) inflater.cloneInContext(ContextThemeWrapper(context, R.style.AppTheme_ForeverDark)) else super.getThemedInflater(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here, before onViewInflated needs it for the interaction provider, the host's
        // selected check and tracking.
        subTabPageType = arguments?.getString("KEY_SUB_TAB_PAGE_TYPE") ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every coroutine launched through this fragment's CoroutineScope, including any view
        // job still running.
        coroutineScope.cancel()
        BasePreferencesManager.preferences.unregisterOnSharedPreferenceChangeListener(this)
        // The shared tour helper keeps a TourManager built on an activity. It is dropped when that
        // activity is going away, and it is kept when only the fragment is destroyed.
        if (activity?.isFinishing == true || activity?.isChangingConfigurations == true) {
            guidedTourHelper.tourManager = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the accordion and nutrition-cart collectors before the views they update are gone.
        viewJobs.forEach { it.cancel() }
        viewJobs.clear()

        // Mirrors the subscriptions in onViewInflated: the two ZOMALAND_API observers were only
        // subscribed under this same condition.
        if (getFetcherType() == HomeFetcherType.ZOMALAND_API && activity != null) {
            AppEventBus.unsubscribe(ZomalandRefreshAction, zomalandObserver)
            AppEventBus.unsubscribe(ZomalandStatusAction, zomalandStatusObserver)
        }
        AppEventBus.unsubscribe(FilterAppliedAction, filterObserver)
        AppEventBus.unsubscribe(RefreshSubTabsAction, refreshSubTabsObserver)
        AppEventBus.unsubscribe(ToastAction, toastObserver)
        AppEventBus.unsubscribe(SearchRefreshAction, searchRefreshObserver)
        AppEventBus.unsubscribe(NutritionRefreshAction, nutritionRefreshObserver)

        // Undoes the addObserver call made at the end of onViewInflated.
        lifecycle.removeObserver(ZInfoRailType1LifecycleObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast on attach, so later host calls can only find hostListener null if the
        // fragment has not been attached yet.
        if (context !is HomeListHost) throw RuntimeException("Activity must implement ${HomeListHost::class.java.simpleName}")
        hostListener = context
    }

    /**
     * Builds everything tied to the view, in dependency order: repository, view model, overlay,
     * adapter, then the observers that touch the adapter, then the RecyclerView, and only then the
     * first load.
     */
    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        // Registering again on a later view is harmless because SharedPreferences keeps its
        // listeners as a set; onDestroy unregisters.
        BasePreferencesManager.preferences.registerOnSharedPreferenceChangeListener(this)

        // An unknown or missing type falls back to the home API fetcher, the same one used for
        // HOME_API.
        val dataFetcher: HomeDataFetcher = when (getFetcherType()) {
            is HomeFetcherType.HOME_API -> HomeApiDataFetcher()
            is HomeFetcherType.WATCH_API -> WatchApiDataFetcher()
            is HomeFetcherType.ZOMALAND_API -> ZomalandApiDataFetcher()
            is HomeFetcherType.NUTRITION_STORE -> NutritionStoreDataFetcher(this)
            else -> HomeApiDataFetcher()
        }
        // Null when the fragment has no context; the repository is still built, with no stories
        // DAO.
        val storiesDao = context?.let { ZStoriesDb.getInstance(it).storiesDao() }
        repository = HomeRepository(dataFetcher, storiesDao)

        // The argument is written by newInstance as a HashMap; anything else gives null here.
        @Suppress("UNCHECKED_CAST")
        val extraQueryParamMap = arguments?.getSerializable("KEY_EXTRA_QUERY_PARAMS")
                as? HashMap<String, String>

        val interactionProvider = HomeListSnippetInteractionProvider(this, activity, "key_interaction_source_home", subTabPageType ?: "")
        // False when no host is attached yet, so the view model then starts as not selected.
        val isSelectedSubTab = hostListener?.isSelectedSubTab(subTabPageType ?: "") ?: false
        val factory = HomeListViewModel.HomeListViewModelFactory(repository, dataCallback, this, interactionProvider, isSelectedSubTab)
        // ViewModelProvider hands back the existing view model for this fragment if one exists, so
        // the factory's arguments only take effect on first creation, while the extra query params
        // are applied on every inflation.
        viewModel = ViewModelProvider(this, factory).get(HomeListViewModel::class.java).apply {
            setExtraQueryParams(extraQueryParamMap)
        }

        homeNitroOverlay = view.findViewById(R.id.homeNitroOverlay)
        val recyclerView: RecyclerView = view.findViewById(R.id.homeRecyclerView)

        // The overlay shows a shimmer while loading. The watch tab gets its own shimmer layout,
        // and under forced night mode it also takes the theme's window background; other types use
        // the order shimmer, with rotating phrases for the nutrition store.
        homeNitroOverlay.apply {
            setItem(NitroOverlayData().apply {
                overlayType = 3
                sizeType = 1
                isShimmerDark = isForcedNightMode()

                if (getFetcherType() is HomeFetcherType.WATCH_API) {
                    shimmerLayoutID = R.layout.shimmer_home_watch_tab
                    if (isForcedNightMode()) {
                        backgroundColor = view.context.getColorFromAttr(android.R.attr.windowBackground)
                    }
                } else {
                    shimmerLayoutID = R.layout.shimmer_home_order
                    if (isNutritionStore())
                        shimmerChildTextViewArray = R.array.nutrition_shimmer_phrases_array
                }
            })
            // Tapping the overlay, for example on its error state, retries by starting a fresh
            // initial load.
            setOverlayClickInterface(object : NitroOverlay.OverlayClickInterface<NitroOverlayData> {
                override fun onOverlayClicked(errorData: NitroOverlayData?) {
                    refresh()
                }
            })
        }

        // The view model is passed in both roles the provider takes.
        val snippetInteractionProviders = arrayListOf(SearchSnippetInteractionProvider(viewModel, viewModel))

        val delegates = HomeSnippetRendererProvider.getRenderers(viewModel, snippetInteractionProviders)
        // The paginator ties load-more to the view model, and the adapter listener is given this
        // fragment.
        adapter = UniversalAdapter(delegates).apply {
            setPaginator(HomeListPaginator())
            setAdapterListener(HomeAdapterListener(this@HomeListFragment))
        }
        // Must come after the adapter is built, since every observer below writes to adapter.items
        // or notifies the adapter.
        observeEvents()
        observeAccordionSnippetViewActionChannel()
        if (isNutritionStore()) {
            observeNutritionCartEventBus()
        }

        // Needs the adapter, the view model (as the pill listener) and the synthetic views to
        // exist.
        setRecyclerView()

        // Marks the refresh as pull-started, so resetRefreshState notifies the host only for
        // these.
        swipe_refresh_layout.setOnRefreshListener {
            refreshRequested = true
            viewModel.onPullToRefresh()
        }

        // First load for this view; the same call serves every later refresh.
        refresh()

        if (getFetcherType() == HomeFetcherType.ZOMALAND_API && activity != null) {
            AppEventBus.subscribe(ZomalandRefreshAction, zomalandObserver)
            AppEventBus.subscribe(ZomalandStatusAction, zomalandStatusObserver)
        }
        AppEventBus.subscribe(FilterAppliedAction, filterObserver)
        AppEventBus.subscribe(RefreshSubTabsAction, refreshSubTabsObserver)
        AppEventBus.subscribe(ToastAction, toastObserver)
        AppEventBus.subscribe(SearchRefreshAction, searchRefreshObserver)
        // Subscribed only for the nutrition store but unsubscribed on every destroy; accessing the
        // lazy observer to unsubscribe just builds it.
        if (isNutritionStore()) AppEventBus.subscribe(NutritionRefreshAction, nutritionRefreshObserver)

        val fetcherType = getFetcherType()
        if (fetcherType == HomeFetcherType.ZOMALAND_API) {
            // Builds the tab-view event. The day is formatted with Locale.US as a full English
            // weekday name such as "Monday", whatever the device language. Any exception from
            // adding location, day or user properties is logged, and the event is then not
            // tracked.
            val event = ZAnalyticEvent.newBuilder().apply {
                eventName = "zomaland_tab_view"
                shouldTrack = true
            }.build()
            runCatching {
                OrderingTracker.addLocationProperties(event)
                val dayOfWeek = SimpleDateFormat("EEEE", Locale.US).format(Date())
                event.eventData["DayofWeek"] = dayOfWeek
                OrderingTracker.addUserProperties(event)
                event
            }.onSuccess {
                ZAnalytics.getInstance().track(it)
            }.onFailure {
                ZCrashLogger.logException(it)
            }
        } else if (fetcherType == HomeFetcherType.NUTRITION_STORE) {
            // The cart button is sized to a 54 dp frame, given a checkout listener wired to the
            // adapter and view model, and handed to whichever of the parent fragment or the
            // context implements NutritionCartButtonHost.
            nutritionCartButton.apply {
                setupForFrameLayout((R.dimen.size_54))
                setCheckoutClickListener(NutritionCheckoutClickListener(this@HomeListFragment, adapter, viewModel))
                ((parentFragment ?: context) as? NutritionCartButtonHost)?.attachNutritionCartButton(this)
            }

            (context as? CartCountProvider)?.getCartCountLiveData()
                ?.observe(
                    viewLifecycleOwner,
                    NutritionCartCountObserver(nutritionCartButton)
                )
        }

        // Removed again in onDestroyView, so it is not added twice across view re-creation.
        lifecycle.addObserver(ZInfoRailType1LifecycleObserver)

        // Uses the application context, so it runs whenever the fragment is attached.
        context?.applicationContext?.let {
            viewModel.profileServers(NetworkUtils.getNetworkType(it))
        }
    }

    /**
     * Returns the children of the first horizontal row whose first child is a type 17 snippet. It
     * gives null when no row matches, and also when that list does not cast.
     */
    fun getType17Snippets(): List<V2ImageTextSnippetDataType17>? {
        adapter.items.forEach {
            if (it is HorizontalRvData) {
                val data = it.horizontalListItems
                if (data?.getOrNull(0) is V2ImageTextSnippetDataType17) {
                    @Suppress("UNCHECKED_CAST")
                    return it.horizontalListItems as? List<V2ImageTextSnippetDataType17>
                }
            }
        }
        return null
    }

    /**
     * Unlike the getter, this does not stop at the first match: every horizontal row that starts
     * with a type 17 snippet gets the new list and a full rebind of the row.
     */
    fun setType17Snippets(snippets: List<V2ImageTextSnippetDataType17>?) {
        adapter.items.forEachIndexed { index, it ->
            if (it is HorizontalRvData) {
                val data = it.horizontalListItems
                if (data?.getOrNull(0) is V2ImageTextSnippetDataType17) {
                    @Suppress("UNCHECKED_CAST")
                    it.horizontalListItems = snippets as? MutableList<UniversalRvData>
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Sends a partial-change payload for child 0 only, the first story, of each story row, so the
     * rest of the horizontal list is not rebound.
     */
    override fun refreshStorySnippets() {
        adapter.items.forEachIndexed { index, it ->
            if (it is HorizontalRvData) {
                val data = it.horizontalListItems
                if (data?.getOrNull(0) is V2ImageTextSnippetDataType17) {
                    adapter.notifyItemChanged(
                        index,
                        HorizontalRvViewRenderer.Payload.ChildItemChanged(
                            0,
                            it.horizontalListItems?.getOrNull(0) as? V2ImageTextSnippetDataType17
                        )
                    )
                }
            }
        }
    }

    /**
     * Two lookups: first the horizontal row whose first child is a type 9 snippet, then the child
     * inside it with the same snippetUniqueId. If either is missing, nothing happens.
     */
    private fun updateType9SnippetInHorizontalRV(type9Snippet: V2ImageTextSnippetDataType9) {
        val horizontalRVIndex = adapter.items.indexOfFirst {
            (it is HorizontalRvData) && it.horizontalListItems?.getOrNull(0) is V2ImageTextSnippetDataType9
        }
        if (horizontalRVIndex == -1)
            return

        val horizontalRVData = adapter.getItem(horizontalRVIndex) as? HorizontalRvData
        val type9Index = horizontalRVData?.horizontalListItems?.indexOfFirst {
            (it as? V2ImageTextSnippetDataType9)?.snippetUniqueId == type9Snippet.snippetUniqueId
        } ?: -1

        if (type9Index == -1)
            return

        // Only the matched child is rebound, through a payload on its parent row's position.
        adapter.notifyItemChanged(horizontalRVIndex, HorizontalRvViewRenderer.Payload.ChildItemChanged(type9Index, type9Snippet))

    }

    override fun updateSnippetLoader(type9Snippet: V2ImageTextSnippetDataType9) = updateType9SnippetInHorizontalRV(type9Snippet)

    /**
     * Walks rows that start with a type 17 snippet and updates the first child anywhere whose id
     * equals the given id; after that one notify it returns, so a duplicate id in a later row is
     * left unchanged.
     */
    fun updateImageLoadingState(status: ProgressiveImageView.Status?, id: String?) {
        adapter.items.forEachIndexed { index, it ->
            if (it is HorizontalRvData) {
                val data = it.horizontalListItems
                if (data?.getOrNull(0) is V2ImageTextSnippetDataType17) {
                    it.horizontalListItems?.forEachIndexed { innerIndex, innerIt ->
                        if ((innerIt as? V2ImageTextSnippetDataType17)?.id == id) {
                            (innerIt as? V2ImageTextSnippetDataType17)?.loadingState = status
                            adapter.notifyItemChanged(index, HorizontalRvViewRenderer.Payload.ChildItemChanged(innerIndex, innerIt))
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing or destroyed, since
     * the selector is shown on that activity's fragment manager.
     */
    override fun openTimeSlotSelector(data: ApiCallActionData?) {
        val activity = takeIf { isAdded }?.activity ?: return
        if (activity.takeIf { !it.isFinishing && !it.isDestroyed } == null) return
        val supportFragmentManager = activity.supportFragmentManager
        val selectorFragment = OrderScheduleSelectorFragment.newInstance(
            OrderScheduleSelectorFragment.InitModel(
                OrderScheduleSelectorFragment.Companion.EntryPoint.TYPE_HOME,
                data
            )
        )
        // Picking a schedule reloads the feed so that it reflects the new time slot.
        selectorFragment.setOnScheduleSelectedListener {
            refresh()
        }
        selectorFragment.actionListener = HomeListActionButtonListener(supportFragmentManager, this, data)
        selectorFragment.show(supportFragmentManager, "OrderSchedulingSelectorFragment")
    }

    /**
     * Refreshes only when the event carries ApiCallActionData; events with other or no data are
     * ignored. The status observer below refreshes on any event.
     */
    private val zomalandObserver = Observer<AppEvent> {
        val apiCallData = it.data as? ApiCallActionData
        apiCallData?.let {
            refresh()
        }
    }

    private val zomalandStatusObserver = Observer<AppEvent> {
        refresh()
    }

    /**
     * Built on first access from the view's context, so the first access must happen while the
     * fragment has a view.
     */
    val nutritionCartButton by lazy {
        NutritionCartButton(view!!.context)
    }

    /**
     * Sets a row's toggle to the new state and returns true when the item offers a right toggle
     * button whose id equals dataID as a decimal string, for example id "42" with dataID 42; any
     * other item gives false untouched. The notify then takes one of three forms: a child payload
     * inside a horizontal row when forceUpdate is set, a carousel toggle payload when
     * snippetModelItem is given, or else a toggle-state payload on the item's own position.
     */
    fun updateToggleItem(
        item: UniversalRvData?,
        updatedInWatchlistState: Boolean,
        dataID: Int,
        position: Int,
        index: Int = Int.MIN_VALUE,
        forceUpdate: Boolean = false,
        snippetModelItem: UniversalRvData? = null,
        payload: Any? = null,
        sourceId: String
    ): Boolean {
        val toggleButtonId = (item as? RightToggleButtonProvider)?.rightToggleButton?.id
        // An empty or missing toggle id never matches, not even for a dataID whose string form
        // would be empty.
        if (toggleButtonId == null || !(toggleButtonId.isNotEmpty() && toggleButtonId.contentEquals(dataID.toString())))
            return false

        (item as? RightToggleButtonProvider)?.rightToggleButton?.isSelected = updatedInWatchlistState

        if (forceUpdate) {
            adapter.notifyItemChanged(position, HorizontalRvViewRenderer.Payload.ChildItemChanged(index, item))
        } else if (snippetModelItem != null) {
            adapter.notifyItemChanged(
                position,
                ZCarouselToggleButtonPayload((item as? RightToggleButtonProvider)?.rightToggleButton, index)
            )
        } else {
            (item as? RightToggleButtonProvider)?.rightToggleButton?.let { toggleButton ->
                adapter.notifyItemChanged(position, ToggleStatePayload(toggleButton.isSelected, toggleButton.id ?: ""))
                // A toast is raised only on the toggle that started the change, and only when the
                // payload given is toast data.
                if (toggleButton.uniqueId == sourceId && payload is ToastType2ActionData) {
                    adapter.notifyItemChanged(position, ToggleToastPayload(payload, toggleButton.id ?: "", sourceId))
                }
            }
        }
        return true
    }

    private fun observeEvents() {

        // Each update replaces the whole list and rebinds everything; a null list empties the
        // feed.
        viewModel.universalListUpdateEvent.observe(viewLifecycleOwner, Observer {
            adapter.items.clear()
            adapter.items.addAll(it?.list ?: listOf())
            adapter.notifyDataSetChanged()
        })

        viewModel.deepLinkEvent.observe(viewLifecycleOwner, EventObserver { })

        // HomeStateObserver and HomeZStoriesObserver are given this fragment, so they are the ones
        // that drive the overlay, the list state and story refreshes.
        viewModel.snippetListLiveData.observe(viewLifecycleOwner, HomeStateObserver(this))

        viewModel.zStoryDetailsNetworkResponseData.observe(viewLifecycleOwner, HomeZStoriesObserver(this))
    }

    private fun observeAccordionSnippetViewActionChannel() {
        // Errors in the collector are logged instead of crashing. Collection runs until the view
        // is destroyed.
        viewJobs += launch(CoroutineExceptionHandler { _, throwable -> ZCrashLogger.logException(throwable) }) {
            // Each accordion item is located by equality in the current list. An item that is no
            // longer present is skipped, and a found one is rebound with the item itself as
            // payload.
            viewModel.accordionSnippetActionDataChannel.receiveAsFlow().collect { accordionViewData ->
                val indexOfSnippetItem = adapter.items.indexOf(accordionViewData)
                if (indexOfSnippetItem != -1) {
                    adapter.notifyItemChanged(indexOfSnippetItem, accordionViewData)
                }
            }
        }
    }

    private fun observeNutritionCartEventBus() {
        viewJobs += launch(CoroutineExceptionHandler { _, throwable -> ZCrashLogger.logException(throwable) }) {
            // Every cart event ends in refresh(), while a modified-SKU event also updates the
            // matching rows right away.
            viewModel.nutritionCartEvents.collect {
                // The changed product's rows show the new count at once, until the page has reloaded.
                (it as? NutritionCartBusEventData.SkuIdModifiedModel)?.let { model ->
                    val onModified = HandleMenuItemModifiedLambda(model, { data, payload -> adapter.notifyItemChanged(adapter.items.indexOf(data), payload) }, StepperCountPayload())
                    // Iterates over a copy, so the loop does not depend on adapter.items staying
                    // unchanged while rows are being notified.
                    adapter.items.toList().forEach { row -> onModified(row, model) }
                }
                refresh()
            }
        }
    }

    /**
     * Set as the object is built, so it is ready before onViewInflated passes it to the view model
     * factory.
     */
    private var dataCallback: HomeDataCurator = HomeDataCuratorImpl()

    /** What the list's events report as their source: this page's sub-tab page type. */
    val trackingSource: String get() = subTabPageType ?: ""

    /** Whether a page of the feed has been shown (set by HomeStateObserver). */
    var isFeedShown = false
        private set

    /**
     * Public setter for isFeedShown, whose own setter is private.
     */
    fun setDataLoaded(loaded: Boolean) {
        isFeedShown = loaded
    }

    /** What the error overlay shows: the backend's message, else the list's own. */
    fun getErrorViewData(message: String?) = NoContentViewData().apply {
        // When the message is null, empty or only whitespace, the title falls back to the generic
        // list error string.
        type = 1
        title = message?.takeIf { it.isNotBlank() } ?: getString(R.string.home_list_error)
    }

    /** A bookmark changed (the view model tells after a toggle): the snippets of that restaurant show it. */
    override fun updateRestaurantBookmarkState2(isBookmark: Boolean, imageTextSnippetType: Int, restaurantId: Any?, source: String) {
        // The id is turned to text and then to an Int, so both 123 and "123" work, while a
        // non-numeric id is dropped. No location list is passed, so no toast payload follows.
        restaurantId?.toString()?.toIntOrNull()?.let { onToggleStateChanged(isBookmark, it, null, source) }
    }

    /**
     * Only the fragment's context, which is null while the fragment is detached.
     */
    override fun getDialogContext(): Context? {
        return context
    }

    private fun setRecyclerView() {
        // Video players in the list are chosen by visibility and share ZVideoCacheManager.
        homeRecyclerView?.apply {
            setCacheManager(ZVideoCacheManager)
            playerSelector = VideoPlayerSelector.visibilityBased
        }

        // Clears any decorations already on the RecyclerView first, so running this again does not
        // stack spacing or sticky headers.
        while (homeRecyclerView.itemDecorationCount > 0) {
            homeRecyclerView.removeItemDecorationAt(0)
        }

        // A grid layout manager whose spans come from HomeSpanSizeLookup. Because it is a
        // GridLayoutManager, and so a LinearLayoutManager, the casts in tourScrollListener and
        // goToTopLevel succeed.
        homeRecyclerView.layoutManager = SpanLayoutConfigGridLayoutManager(context, spanLayoutConfigProvider = HomeSpanSizeLookup(this)).apply {
            recycleChildrenOnDetach = true
        }

        homeRecyclerView?.setHasFixedSize(true)
        // The adapter is given a fresh recycled view pool of its own.
        adapter.setRecycledViewPool(RecyclerView.RecycledViewPool())
        homeRecyclerView?.adapter = adapter

        // Spacing between snippets uses the snippets_between_spacing dimension and looks at the
        // adapter to decide per item.
        homeRecyclerView.addItemDecoration(ZSpacingItemDecoration(HomeSpacingConfigurationProvider(
            ResourceUtils.getDimensionPixelOffset(R.dimen.snippets_between_spacing), adapter)))

        // This spacing provider's callback always returns false.
        homeRecyclerView.addItemDecoration(ZSpacingItemDecoration(UnevenSpacingProvider { false }))

        homeRecyclerView.addItemDecoration(ZNoPaddingPartialDecorationDecorator(HomeColorProvider(this)))

        stickyHeaderContainer.setDataCallback(StickyHeaderDataCallback(this))
        horizontalPillView.setListener(viewModel)

        // Makes the mixed-pills row stick under the container once it scrolls past, matching items
        // of type HorizontalPillRvData.
        val pillsHeaderDecoration = StickyHeaderItemDecoration(stickyHeaderContainer,
            SearchResultCurator.PillsListType.MIXED_PILLS.name,
            false,
            listOf(HorizontalPillRvData::class.java)
        )
        homeRecyclerView.addItemDecoration(pillsHeaderDecoration)
        stickyHeaderDecoration = pillsHeaderDecoration
        // Built after the adapter is set so that reloadWithAppliedFilters can scroll to the top
        // and learn when the scroll ends.
        scrollHelper = SmoothScrollHelper(homeRecyclerView)

        homeRecyclerView?.let {
            stickyHeaderContainer?.let { stickyHeadContainer ->
                it.addOnScrollListener(StickyHeaderScrollListener(stickyHeadContainer, this))
            }
        }
    }

    /**
     * Does nothing when the fragment is not added, so bus events and delayed callbacks that arrive
     * while it is detached start no load.
     */
    fun refresh() {
        if (isAdded) {
            viewModel.getInitialData()
        }
    }

    /** The home search bar tapped: the search opens for the header's location. */
    override fun onSearchBarClicked(headerTitle: String?, headerSubtitle: String?, searchBar: com.zomato.ui.lib.molecules.VSearchBar?, placeholder: String?) =
        openAutoSuggestion(null, null, searchBar, headerTitle)

    /**
     * Starts the search screen with the view model's search id, the page_type taken from the extra
     * query params, and a stripped copy of the current filters. When there is an activity, a
     * scene-transition bundle is passed too, so the tapped view can animate across.
     */
    override fun openAutoSuggestion(pillsTemplate: String?, pillsSource: String?, imageView: View?, location: String?) {
        context?.let {
            val trackingInitModel = AutoSuggestionV14Activity.Companion.TrackingInitModel(
                viewModel.searchID,
                viewModel.extraQueryParamsMap?.get("page_type")
            )
            AutoSuggestionV14Activity.start(
                it,
                null,
                trackingInitModel,
                viewModel.createStrippedFilter(),
                transitionName = pillsTemplate,
                vrTransitionName = pillsSource,
                activityOptions = activity?.let { act -> androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(act).toBundle() },
                itemModel = location
            )
        }
    }

    /**
     * Acts only on the gold_mode_status key, and only when a host exists and reports this sub-tab
     * as selected.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {

        if (key == "gold_mode_status") {
            // With no host attached the elvis operator returns from the listener at once.
            if (hostListener?.isSelectedSubTab(subTabPageType ?: "") ?: return) {

                val goldStatus = BasePreferencesManager.getBoolean("gold_mode_status", false)

                // A visible, resumed page whose gold state differs from the view model's last
                // known state reloads now. Otherwise the page is marked pending, and
                // refreshIfGoldChanged settles it on resume or when the page becomes visible.
                if (userVisibleHint && isResumed) {
                    if (goldStatus != viewModel.lastGoldToggleState) {
                        refresh()
                    } else {
                        pendingGoldRefresh = true
                    }
                } else {
                    pendingGoldRefresh = true
                }

                // Posted on the calling thread's looper, so the host hears about the toggle after
                // this fragment has reacted. This happens whether or not a refresh was started.
                Handler().postDelayed({
                    hostListener?.onGoldModeToggled(viewModel.searchID, subTabPageType ?: "")
                }, 200)
            }
        }
    }

    private val filterObserver = Observer<AppEvent> {
        refresh()
    }

    /**
     * Forwards to filterObserver, so a search refresh behaves exactly like an applied filter and
     * reloads the feed.
     */
    private val searchRefreshObserver = Observer<AppEvent> {
        filterObserver.onChanged(it)
    }

    /**
     * Refreshes only for ToastType2ActionData; other toast events are ignored.
     */
    private val toastObserver = Observer<AppEvent> {
        (it.data as? ToastType2ActionData)?.let {
            refresh()
        }
    }

    private val nutritionRefreshObserver: Observer<AppEvent> by lazy {
        Observer<AppEvent> {
            refresh()
            // Reloads the feed and the cart button together, so the button's count matches the
            // refreshed page.
            nutritionCartButton.refreshCart()
        }
    }

    private val refreshSubTabsObserver = Observer<AppEvent> {
        // Reloads only when the event names this page's sub-tab type among its ids; missing or
        // other data is ignored.
        val pageTypes = (it.data as? RefreshSubTabsData)?.ids ?: return@Observer
        if (pageTypes.contains(subTabPageType)) refresh()
    }

    /**
     * Runs only when scrolling comes to rest, and only if the mixed-pills snippet lies between the
     * first fully visible and the last visible position. For example, with positions 2 to 6
     * visible, pills at 4 go on to the tour and pills at 8 return.
     */
    private val tourScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, s: Int) {
            super.onScrollStateChanged(rv, s)
            when (s) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val pillSnippetIndex =
                        adapter.items.indexOfFirst {
                            (it is ListTypeData) && it.listType == SearchResultCurator.PillsListType.MIXED_PILLS.name
                        }

                    val lastVisibleItem = (homeRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val firstVisibleItem = (homeRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                    if (pillSnippetIndex > lastVisibleItem || pillSnippetIndex < firstVisibleItem) {
                        return
                    }
                    val act = activity ?: return
                    val tour = guidedTourHelper
                    val activityRef = WeakReference<Activity>(act)
                    val attachedViewRef = tourViewRef
                    val tourData = guidedTourData ?: return

                    // The shared helper keeps one TourManager, built here on the current activity
                    // if there is none yet.
                    if (tour.tourManager == null) {
                        val tourActivity = activityRef.get()
                        val manager = if (tourActivity != null) {
                            TourManager().apply { init(tourActivity, TourConfig(false)) }
                        } else {
                            null
                        }
                        tour.tourManager = manager
                        manager?.setOnTourFinishListener { }
                    }
                    tour.tourListener = null

                    // The tour is shown at most once per process, through isTourShown. The stored
                    // os_intro_tour_shown flag then keeps it from being shown again after a
                    // restart as well.
                    if (!BasePreferencesManager.getBoolean("os_intro_tour_shown", false)) {
                        val title = tourData.title?.text ?: ""
                        val subtitle = tourData.subTitle?.text ?: ""
                        if (!tour.isTourShown) {
                            tour.tourManager?.tourListener = tour.tourListener
                            // With no anchor view left, the manager is still shown but gets no
                            // target.
                            attachedViewRef.get()?.let { attachedView ->
                                tour.tourManager?.addTarget(attachedView, title, subtitle)
                            }
                            tour.tourManager?.buttonTextRes = R.string.ok
                            tour.tourManager?.show()
                            tour.isTourShown = true
                        }
                        BasePreferencesManager.putBoolean("os_intro_tour_shown", true)
                    }
                }
            }
        }
    }

    /**
     * Adds the scroll listener only on the first call, while each call replaces the anchor view
     * and the tour data.
     */
    override fun setUpOSTour(attachedView: WeakReference<View>, guidedTourData: GuidedTourData?) {
        if (!tourAttached) {
            homeRecyclerView.addOnScrollListener(tourScrollListener)
            tourAttached = true
        }
        tourViewRef = attachedView
        this.guidedTourData = guidedTourData
    }

    /**
     * Set when a gold-mode change could not be applied at once, and cleared only after a refresh
     * has actually run.
     */
    private var pendingGoldRefresh: Boolean = false

    /**
     * Needs all three: visible, resumed and pending. If the stored gold state still equals the
     * view model's last one, nothing reloads and the pending flag stays set.
     */
    fun refreshIfGoldChanged() {
        if (userVisibleHint && isResumed && pendingGoldRefresh) {
            val goldStatus = BasePreferencesManager.getBoolean("gold_mode_status", false)
            if (goldStatus != viewModel.lastGoldToggleState) {
                refresh()
                pendingGoldRefresh = false
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope

    /**
     * Null when getFromParent finds no ParentInteraction.
     */
    override fun getFilterTrackingData2() =
        getFromParent(ParentInteraction::class.java)?.provideSearchTrackingHelperData()

    /**
     * Skipped while detached, since the adapter and the pill view belong to the view.
     */
    fun updateHorizontalPill(storyViewed: Boolean) {
        if (!isAdded) return
        HorizontalPillHelper.update(
            adapter,
            horizontalPillView,
            storyViewed,
            viewModel.modalMap
        )
    }

    override fun animateOnScroll(rv: RecyclerView, currentChild: View?, adapter: UniversalAdapter, d: Float) {
        animController.animateOnScroll(rv, currentChild, adapter, d)
    }

    /**
     * For each top-level row, three forms are tried: the children of a horizontal row, the items
     * of a carousel gallery, and the row itself. Only items whose toggle id equals storyId change,
     * so for a storyId of 7 only toggles with id "7" update.
     */
    override fun onToggleStateChanged(
        viewedStatus: Boolean,
        storyId: Int,
        locationList: Any?,
        sourceId: String
    ) {
        adapter.items.forEachIndexed { position, it ->
            (it as? HorizontalRvData)?.horizontalListItems?.forEachIndexed { localPosition, itItem ->
                updateToggleItem(
                    itItem,
                    viewedStatus,
                    storyId,
                    position,
                    localPosition,
                    true,
                    sourceId = sourceId
                )
            }

            (it as? ZCarouselGalleryRvData)?.data?.forEachIndexed { index, item ->
                val femaleModel = item.data ?: return@forEachIndexed
                // Gallery children are matched through their inner data and notified with a
                // carousel payload on the gallery's own position.
                updateToggleItem(femaleModel as? UniversalRvData,
                    viewedStatus,
                    storyId,
                    position,
                    index,
                    false,
                    it,
                    sourceId = sourceId)
            }

            // Top-level rows get the location list as a payload, which becomes a toast when it is
            // toast data and the source matches.
            updateToggleItem(it, viewedStatus, storyId, position, payload = locationList, sourceId = sourceId)
        }
    }

    /**
     * Reduces the list to the mixed-pills snippet and refetches with the filters. If there is no
     * pills snippet, it does nothing.
     */
    override fun reloadWithAppliedFilters() {
        val pillSnippetIndex = adapter.items.indexOfFirst {
            (it is ListTypeData) && it.listType == SearchResultCurator.PillsListType.MIXED_PILLS.name
        }
        if (pillSnippetIndex == -1) return

        // While the list scrolls up, stickiness is turned off so that the pills header does not
        // pin midway; the listener turns it back on and removes itself when the scroll ends.
        if (pillSnippetIndex > 0) {
            stickyHeaderDecoration?.setStickyEnabled(false)
            scrollHelper?.scrollListener = object : SmoothScrollHelper.ScrollListener {
                override fun onScrollFinished() {
                    stickyHeaderDecoration?.setStickyEnabled(true)
                    scrollHelper?.scrollListener = null
                }
            }
        }
        adapter.notifyItemChanged(pillSnippetIndex)
        // Keep only the pills snippet: drop the items above it, then everything below it
        adapter.removeItems(0, pillSnippetIndex)
        // For example, with 10 items and pills at 3, the first removal leaves 7 items with the
        // pills at 0, and this removal drops the 6 after it, leaving only the pills.
        adapter.removeItems(1, adapter.itemCount - 1)
        updateHorizontalPill(false)
        scrollHelper?.scrollToTop()
        viewModel.getDataWithAppliedFilters()
    }

    /**
     * Returns true and scrolls smoothly to the top when the top visible item is past position 0.
     * If no item is fully visible it uses the first partly visible one, and it returns false at
     * the top or when the layout manager is not a GridLayoutManager.
     */
    override fun goToTopLevel(): Boolean {
        val layoutManager = homeRecyclerView?.layoutManager as? GridLayoutManager ?: return false
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != -1 } ?: layoutManager.findFirstVisibleItemPosition()
        if (firstPosition > 0) {
            homeRecyclerView?.scrollToPositionSmoothly(0)
            return true
        }
        return false
    }

    /**
     * Makes the grocery-open event fire at most once per fragment instance.
     */
    private var groceryPageOpened: Boolean = false

    override fun dispatchLifecycleState(adapter: UniversalAdapter?, type: Lifecycle.State) {
        animController.handleLifecycle(adapter, type)
    }

    val animController = BaseAnimControllerImpl()

    /**
     * Always stops the spinner, and tells the host only about refreshes started by a pull.
     */
    fun resetRefreshState() {
        if (refreshRequested) {
            hostListener?.onPullToRefreshFinished()
            refreshRequested = false
        }
        swipe_refresh_layout.isRefreshing = false
    }

    override fun onPause() {
        super.onPause()
        // The adapter may not be built yet, so the isInitialized check passes null rather than
        // touching an uninitialized lateinit.
        dispatchLifecycleState(if (this::adapter.isInitialized) adapter else null, Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        dispatchLifecycleState(if (this::adapter.isInitialized) adapter else null, Lifecycle.State.RESUMED)
        refreshIfGoldChanged()
    }

    /**
     * The visibility hint may arrive before the view exists, hence the adapter check. Becoming
     * visible resumes the animations, settles a pending gold refresh and may fire the grocery
     * event; becoming hidden pauses the animations and every video player found in the list.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dispatchLifecycleState(if (this::adapter.isInitialized) adapter else null, Lifecycle.State.RESUMED)
            refreshIfGoldChanged()
            if ((subTabPageType == PageType.PAGE_GROCERY.name) && !groceryPageOpened) {
                groceryPageOpened = true
                val event = ZAnalyticEvent.newBuilder().apply {
                    eventName = "GroceryPageOpen"
                    shouldTrack = true
                }.build()
                OrderingTracker.trackEvent(event)
            }
        } else {
            dispatchLifecycleState(if (this::adapter.isInitialized) adapter else null, Lifecycle.State.STARTED)
            // Players are paused at several levels: the RecyclerView's own, any video carousel
            // child with its inner container, any child container, and then all videos through
            // VideoPlayerManager.
            homeRecyclerView?.pauseAllPlayers()
            homeRecyclerView?.childCount?.takeIf { it >= 0 }?.let { it ->
                for (i in 0..it) {
                    val child = homeRecyclerView?.getChildAt(i)
                    if (child is VideoCarouselSnippetView) {
                        child.onPause()
                        child.findViewById<Container>(com.zomato.ui.lib.R.id.recyclerView)?.pauseAllPlayers()
                    }
                    if (child is Container) child.pauseAllPlayers()
                }
            }

            VideoPlayerManager.pauseAllVideos()
        }
    }

    /**
     * Sort is decided by connectivity and catalogue. Offline gives sortType 0. Online with a null
     * or empty catalogue gives 1, and online with a catalogue such as "x" gives -1 with advanced
     * sort and the live menu for "x". The brand is set in every case, to an empty string when the
     * catalogue is null.
     */
    fun buildSearchParams(catalogue: String?): SearchParams {
        val searchParams = SearchParams()
        if (NetworkUtils.isNetworkConnected()) {
            if (TextUtils.isEmpty(catalogue)) {
                searchParams.sortType = 1
            } else {
                searchParams.sortType = -1
                searchParams.sortSource = SortDataType1.ADVANCED
                searchParams.showLiveMenu(catalogue ?: "")
            }
        } else {
            searchParams.sortType = 0
        }
        searchParams.setBrand(catalogue ?: "")
        return searchParams
    }

    /**
     * Inner class, so it reads the fragment's viewModel directly; it is only used once
     * onViewInflated has set viewModel.
     */
    inner class HomeListPaginator : BaseHomePaginator() {
        override fun hasMoreData(): Boolean {
            return viewModel.hasMore
        }

        override fun createLoaderView(context: Context): LoaderView {
            return HomeLoaderView(context, this)
        }

        override fun onLoadMore(payload: Any?) {
            // The retry-with-filters payload from the loader refetches with the applied filters,
            // and any other payload asks for the next page.
            if (payload is HomeLoaderView.Payload.RetryWithFilters) {
                viewModel.getDataWithAppliedFilters()
            } else {
                viewModel.getLoadMoreData()
            }
        }
    }

    companion object {
        /**
         * The keys written here are the ones read back by getFetcherType, isForcedNightMode,
         * onCreate and onViewInflated, so renaming one side alone would silently drop that
         * argument.
         */
        fun newInstance(
            extraQueryParams: HashMap<String, String>?,
            homeFetcherType: HomeFetcherType = HomeFetcherType.HOME_API,
            forceNightMode: Boolean = false,
            subTabPageType: String = "",
            locationSearchSource: LocationSearchSource
        ): HomeListFragment {
            val fragment = HomeListFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_EXTRA_QUERY_PARAMS", extraQueryParams)
            bundle.putSerializable("KEY_FETCHER_TYPE", homeFetcherType)
            bundle.putBoolean("force_night_mode", forceNightMode)
            bundle.putSerializable("location_search_source", locationSearchSource)
            bundle.putString("KEY_SUB_TAB_PAGE_TYPE", subTabPageType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
