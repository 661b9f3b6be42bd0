/*
 * The fragment runs a search autosuggestion screen. onCreate registers location, login and
 * deletion-event listeners, reads tracking, hint and piggyback data from the arguments, and builds
 * the view model with its repositories and a shared Room database of recent searches.
 * onViewInflated then sets up a grid RecyclerView with renderers and spacing rules and configures
 * the search bar. It also hands the view model's suggestion, blank-state, pill and floating-pill
 * streams to observers built around this fragment. Blank-state data loads shortly after inflation
 * and reloads when location or login changes, and onDestroy undoes the registrations made in
 * onCreate.
 */
package com.library.zomato.ordering.searchv14

import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.location.fragment.LocationFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.searchv14.data.AutoSuggestData
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.data.OpenSearchClickActionData
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.data.Version
import com.library.zomato.ordering.searchv14.db.RecentSearchesDB
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestDeeplinkRenderer
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestResRenderer
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestTextRenderer
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestionGenericRenderer
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestionSectionHeaderRenderer
import com.library.zomato.ordering.searchv14.renderers.PillRenderer
import com.library.zomato.ordering.searchv14.renderers.SeparatorRenderer
import com.library.zomato.ordering.searchv14.viewmodels.AutoSuggestViewModel
import com.zomato.commons.helpers.Strings
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.organisms.snippets.floatingwidget.FloatingPillView
import com.zomato.ui.lib.organisms.snippets.helper.BaseSpacingConfigurationProvider
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.runAfterLayout
import lib.commons.events.AppEvent as LiveEvent
import lib.commons.events.EventBus as LiveEventBus
import commons.livedata.EventObserver
import app.search.network.SearchApi.Companion.ApiUrls as NetworkConfig
import app.network.api.service.ServiceFactory as ApiServiceFactory
import lib.commons.helpers.KeyboardUtils
import lib.common.utils.helpers.ResourceUtils
import app.commons.platform.login.UserLoginCallback
import app.commons.platform.login.manager.UserLoginManager
import app.common.web.intent.WebIntentHelper as DeeplinkRouter
import app.commons.ui.android.interactions.ActionItemInteraction
import app.commons.ui.lib.organisms.snippets.data.NoSpacingData
import com.zomato.ui.lib.organisms.snippets.video.cache.ZVideoCacheManager as CommonsTwoDListCacheManager
import com.zomato.ui.lib.organisms.snippets.video.selector.VideoPlayerSelector as DefaultSelector
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration as SpanLayoutConfigDividerItemDecoration
import tracking.analytics.AnalyticsTracker
import app.ordering.library.analytics.events.EventTracker as TrackingEvent
import app.home.listeners.SearchAdapterFactory
import lib.order.core.ordering.location.LocationStore as LocationKit
import app.library.core.ordering.location.LocationUpdateListener
import app.library.core.ordering.search.AutoSuggestEditorActionListener
import app.library.core.ordering.search.AutoSuggestInteraction
import app.library.core.ordering.search.AutoSuggestSpanConfigProvider
import app.library.core.ordering.search.AutoSuggestTextChangeListener
import app.library.core.ordering.search.AutoSuggestTouchListener
import app.library.core.ordering.search.FloatingPillDataObserver
import app.library.core.ordering.search.PillsDataObserver
import app.search.network.SearchApi as SearchApiService
import app.library.core.ordering.search.renderers.AutoSuggestItemRenderer
import app.library.core.ordering.search.renderers.AutoSuggestRailRenderer
import app.search.repo.SearchSuggestionRepo
import app.library.core.ordering.search.repo.recent.RecentSearchRepoImpl
import app.library.core.ordering.search.tracking.AutoSuggestAnalyticsTracker
import app.library.core.ordering.utils.LifecycleEventKeys
import app.library.core.ordering.utils.NoOpCallback
import app.util.AppUtils
import f.j.b.f.h.a.um
import kotlinx.android.synthetic.main.fragment_auto_suggest_v14.*
import org.json.JSONObject
import unnamed.AutoSuggestListObserver

/**
 * The fragment implements many callback interfaces so it can pass itself as `this` to renderers,
 * listeners, observers and the view model factory, acting as their shared callback target.
 */
class AutoSuggestionV14Fragment : LocationFragment(), AutoSuggestInteraction, AutoSuggestViewModel.ViewCallback,
    UserLoginCallback, LocationUpdateListener, ActionItemInteraction, FloatingPillView.Interaction {

    /**
     * Stays null until onViewInflated finds it by id, sizes it and sets this fragment as its
     * interaction.
     */
    private var floatingPillView: FloatingPillView? = null
    /**
     * The view model is assigned in onCreate, while the adapter is only assigned in
     * onViewInflated. eventObserver and the spacing lambdas read the adapter.
     */
    private lateinit var autoSuggestViewModel: AutoSuggestViewModel
    private lateinit var autoSuggestAdapter: UniversalAdapter
    /**
     * Set in onCreate to a random 32-character string. It goes into tracking events and is
     * returned by getSearchId, with "" as the fallback.
     */
    private var searchId: String? = null
    /**
     * Read from the arguments in onCreate. It supplies isMap and the search-bar-tapped tracking
     * values, and everything that reads it treats null as absent.
     */
    private var trackingInitModel: AutoSuggestionV14Activity.Companion.TrackingInitModel? = null

    /**
     * Lazy, so the synthetic stickyPillView is looked up on first use, which must come after the
     * layout is inflated.
     */
    private val stickyAdapter: UniversalAdapter by lazy {
        stickyPillView.adapter
    }

    private var query = ""
    /**
     * onCreate replaces this default with the KEY_SEARCH_BAR_PLACEHOLDER argument when that
     * argument is present.
     */
    private var searchHint: String = ResourceUtils.getString(R.string.start_typing)
    private var initialized = true

    /**
     * Handles deletion events from the bus and ignores any payload that is not TitleRvData. For a
     * payload titled "Pizza" sitting at row 3, it finds index 3 by title text, removes that row,
     * then tells the view model to drop the item from its blank-state data.
     */
    private val eventObserver: Observer<LiveEvent> = object : Observer<LiveEvent> {
        override fun onChanged(t: LiveEvent) {
            val data = t.data as? TitleRvData
            if (data != null) {
                // Rows that are not TitleRvData, or that have a null title text, count as
                // non-matches through the `?: false` fallback.
                val index = autoSuggestAdapter.itemList.indexOfFirst { item ->
                    (item as? TitleRvData)?.titleData?.text?.equals(data.titleData?.text) ?: false
                }
                if (index != -1) {
                    autoSuggestAdapter.removeItem(index)
                }
                if (index != -1) {
                    autoSuggestAdapter.removeItem(index)
                }
                // This runs even when no displayed row matched, so the view model's blank-state
                // data loses the item either way.
                autoSuggestViewModel.removeItemFromBlankState(data)
            }
        }
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)
        // Two renderer lists go to SearchAdapterFactory together with the view model: eight
        // suggestion renderers and one pill renderer. The combined result backs the main adapter.
        val autoSuggestAdapterDelegates = SearchAdapterFactory.getAutoSuggestRenderers(
            autoSuggestViewModel,
            listOf(
                AutoSuggestTextRenderer(this),
                AutoSuggestResRenderer(this),
                AutoSuggestionSectionHeaderRenderer(this),
                AutoSuggestDeeplinkRenderer(this),
                AutoSuggestionGenericRenderer(this),
                SeparatorRenderer(),
                AutoSuggestItemRenderer(autoSuggestViewModel),
                AutoSuggestRailRenderer(autoSuggestViewModel)
            ),
            listOf(
                PillRenderer(
                    autoSuggestViewModel
                )
            )
        )
        autoSuggestAdapter = UniversalAdapter(autoSuggestAdapterDelegates)
        search_recyclerview.apply {
            setCacheManager(
                CommonsTwoDListCacheManager
            )

            setPlayerSelector(DefaultSelector.DEFAULT)
            // The first lambda chooses spacing per position: micro spacing for generic rows whose
            // version is LITE, macro spacing for every other row. The second lambda flags
            // positions holding NoSpacingData.
            val spacingProvider =
                BaseSpacingConfigurationProvider(
                    { position: Int ->
                        val version = (um.getOrNull(autoSuggestAdapter.itemList, position)
                                as? AutoSuggestionGenericRenderer.Data)?.aditionalInfo?.version
                        if (version == Version.LITE) {
                            ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
                        } else {
                            ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
                        }
                    }, { position: Int ->
                um.getOrNull(autoSuggestAdapter.itemList, position) is NoSpacingData
            }
                )
            addItemDecoration(
                SpanLayoutConfigDividerItemDecoration(
                    spacingProvider
                )
            )
            // The grid's span sizes come from a provider bound to this fragment, so the fragment's
            // state decides each item's span.
            layoutManager =
                SpanLayoutConfigGridLayoutManager(
                    context,
                    spanLayoutConfigProvider = AutoSuggestSpanConfigProvider(this@AutoSuggestionV14Fragment)
                )
            setOnTouchListener(AutoSuggestTouchListener(this@AutoSuggestionV14Fragment))
            adapter = autoSuggestAdapter
        }
        // The search bar uses the Done IME action, and both editor actions and text changes are
        // routed to listeners that call back into this fragment.
        search_edit_text.run {
            setLeftIcon(ResourceUtils.getString(R.string.icon_font_chevron_left_large))
            setLeftIconBackground(ResourceUtils.getDrawable(R.drawable.nitro_toolbar_feedback))
            setEditTextFocus(true)
            setHint(searchHint)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            setOnEditorActionListener(AutoSuggestEditorActionListener(this@AutoSuggestionV14Fragment))
            setOnTextChangeListener(AutoSuggestTextChangeListener(this@AutoSuggestionV14Fragment))
        }
        // The same observer class serves both list streams, told apart only by the integer passed
        // first.
        autoSuggestViewModel.autoSuggestDataProvider.observe(viewLifecycleOwner, AutoSuggestListObserver(0, this))
        autoSuggestViewModel.blankStateDataProvider.observe(viewLifecycleOwner, AutoSuggestListObserver(1, this))
        autoSuggestViewModel.pillsDataProvider.observe(viewLifecycleOwner, PillsDataObserver(this))

        // The removal stream may be null, and then no observer is attached. EventObserver delivers
        // each id once, and that id removes the matching row from the adapter.
        autoSuggestViewModel.removeItemFromAutoSuggestAdapter?.observe(viewLifecycleOwner, EventObserver {
            autoSuggestAdapter.removeItemBySuggestId(it)
        })

        autoSuggestViewModel.floatingPillDataProvider.observe(viewLifecycleOwner, FloatingPillDataObserver(this))

        // Excluding the status and navigation bar backgrounds keeps the system bars out of the
        // fade.
        val applyExclusions = { transition: Transition ->
            with(transition) {
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
        }
        // Custom 300 ms fades are installed only when the caller set started_with_animation.
        // Otherwise the window keeps its default transitions.
        if (arguments?.getBoolean("started_with_animation") == true) {
            activity?.window?.run {
                enterTransition = Fade().apply {
                    duration = 300
                }
                returnTransition = Fade().apply {
                    duration = 300
                }

                applyExclusions(enterTransition)
                applyExclusions(returnTransition)

                (returnTransition as Fade).addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(p0: Transition?) {
                    }

                    override fun onTransitionResume(p0: Transition?) {
                    }

                    override fun onTransitionPause(p0: Transition?) {
                    }

                    override fun onTransitionEnd(p0: Transition?) {
                        onBackPressed()
                    }

                    override fun onTransitionCancel(p0: Transition?) {
                    }
                })
            }
            // The postponed enter transition resumes only after the search bar has been laid out,
            // so the fade starts once the bar has its final size.
            search_edit_text.runAfterLayout {
                activity?.supportStartPostponedEnterTransition()
            }
        }

        // A Handler created here posts to the current thread's looper after 100 ms. Piggyback data
        // is set before the blank-state request so that request can use it.
        Handler().postDelayed({
            autoSuggestViewModel.setUpPiggyBackedData(getPiggybackSearchData())
            autoSuggestViewModel.getBlankStateData()
        }, 100)

        stickyPillView.setListener(autoSuggestViewModel)

        // The SearchBarTapped event is sent only for a non-blank key. Its fourth value is the
        // model's searchID and its fifth is this fragment's generated searchId.
        trackingInitModel?.searchBarTappedKey?.let {
            if (it.isNotBlank()) {
                val builder = TrackingEvent.builder()
                builder.eventName = "SearchBarTapped"
                builder.firstValue = null
                builder.secondValue = null
                builder.thirdValue = EnterSourceForTracking.SEARCH.name
                builder.fourthValue = trackingInitModel?.searchID
                builder.fifthValue = searchId ?: ""
                builder.sixthValue = trackingInitModel?.searchBarTappedKey
                AnalyticsTracker.trackEvent(builder.build(), "")
            }
        }

        // The pill width is a fraction of the device width. For example, 1080 px × 0.8 gives 864
        // px.
        floatingPillView = view.findViewById(R.id.floating_pill)
        floatingPillView?.layoutParams?.width =
            (ViewUtils.getDeviceWidth() * widthRatio).toInt()
        floatingPillView?.setInteraction(this)
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it hides the keyboard
     * before resolving the action.
     */
    override fun onActionItemClick(actionItemData: ActionItemData) {
        activity?.takeIf { !it.isFinishing and !it.isDestroyed }?.let {
            KeyboardUtils.hideKeyboard(it)
            AppUtils.resolveActionItem(it, actionItemData)
        }
    }

    /**
     * The location search opens only when no piggyback search data was passed in the arguments.
     * With piggyback data present, the call does nothing.
     */
    override fun openLocationSearch() {
        when {
            arguments?.get("KEY_PIGGYBACK_SEARCH_DATA") == null -> super.openLocationSearch()
        }
    }

    /**
     * The name comes from the first available source in order: the header title of the
     * OpenSearchClickActionData on the first right icon of the piggyback data, then the
     * KEY_LOCATION_TITLE_DATA argument, then the superclass.
     */
    override fun getCurrentLocationName() =
        (getPiggybackSearchData()?.rightIcons?.let { um.getOrNull(it, 0) }?.clickAction?.actionData as? OpenSearchClickActionData)
            ?.headerData?.title?.text
            ?: arguments?.getString("KEY_LOCATION_TITLE_DATA")
            ?: super.getCurrentLocationName()

    /**
     * Each read returns a new lambda. It navigates back when an activity exists and always returns
     * true to mark the click as handled.
     */
    override val leftActionClickListener: () -> Boolean get() {
        return {
            activity?.let { um.goBack(it) }
            true
        }
    }

    override fun getLeftActionText(): String {
        return ResourceUtils.getString(R.string.icon_font_back)
    }

    override fun getLeftActionColor(): Int? {
        return ResourceUtils.getColor(R.color.sushi_black)
    }

    /**
     * Empty first and second action texts, together with a null snippet container, turn those
     * parts of the location UI into blanks.
     */
    override fun getFirstActionText(): String {
        return ""
    }

    override fun getSecondActionText(): String {
        return ""
    }

    override fun getSnippetContainer(): FrameLayout? {
        return null
    }

    /**
     * Returns false when no tracking model was supplied.
     */
    override fun isMap(): Boolean {
        return trackingInitModel?.isMap ?: false
    }

    override fun getSearchId(): String {
        return searchId ?: ""
    }

    override fun getSearchSource(): LocationSearchSource {
        return LocationSearchSource.CONSUMER_SEARCH
    }

    override fun onEmptyHook() {
    }

    /**
     * Position refers to the sticky pill adapter, not the main suggestion list.
     */
    override fun notifyAdapterItemChanged(position: Int) = stickyAdapter.notifyItemChanged(position)

    /**
     * Logs a cancel event before the view goes away. The event carries the common params, the
     * search id and keyword only when non-null, the action "cancel", and app_metadata when the
     * tracker returns one. It runs before super.onDestroyView so the search bar text can still be
     * read.
     */
    override fun onDestroyView() {
        val tracker = AutoSuggestAnalyticsTracker
        val currentSearchId = searchId
        trackingInitModel?.pageType
        val keyword = search_edit_text?.text
        val additionalTrackingParams = getAdditionalTrackingParams()
        val eventJson = JSONObject()
        tracker.addCommonParams(eventJson)
        if (currentSearchId != null) {
            eventJson.put("search_id", currentSearchId)
        }
        if (keyword != null) {
            eventJson.put("keyword", keyword)
        }
        eventJson.put("action", "cancel")
        val appMetadata = tracker.getAppMetadata(null, additionalTrackingParams)
        if (appMetadata != null) {
            eventJson.put("app_metadata", appMetadata)
        }
        AnalyticsTracker.trackJsonEvent("zautosuggestion_events_log", eventJson)
        super.onDestroyView()
    }

    /**
     * A location change clears the query and reloads blank-state data, the same steps as after
     * login.
     */
    override fun onLocationUpdated(zomatoLocation: ZomatoLocation) {
        search_edit_text.clearText()
        autoSuggestViewModel.getBlankStateData()
    }

    /**
     * Follows the same piggyback path as getCurrentLocationName but returns
     * additionalTrackingParams, or null when any link in the chain is missing.
     */
    fun getAdditionalTrackingParams() =
        (getPiggybackSearchData()?.rightIcons?.let { um.getOrNull(it, 0) }?.clickAction?.actionData as? OpenSearchClickActionData)
            ?.additionalTrackingParams

    /**
     * Runs only while a context exists. It opens the deeplink with a bundle tagging the
     * autosuggestion source and params. Then, for each ApiCallActionData in ctaMeta, it posts that
     * action's postParams under "postback_params" to the base URL plus its url.
     */
    override fun handleDeeplinkAction(
        deeplink: String,
        data: AutoSuggestData.RecentSearchData?,
        ctaMeta: List<ActionItemData>?,
        deeplinkParams: String?
    ) {
        context?.let {
            val bundle = Bundle().apply {
                putString(
                    "key_interaction_source",
                    "key_interaction_source_auto_suggestion"
                )
                putString("key_interaction_deeplink_params", deeplinkParams)
            }
            DeeplinkRouter.openDeeplink(it, deeplink, bundle)
            ctaMeta?.forEach { action ->
                if (action.actionData is ApiCallActionData) {
                    val url = (action.actionData as ApiCallActionData).url
                    val postbackParams = hashMapOf("postback_params" to (action.actionData as ApiCallActionData).postParams)
                    val apiUrl = NetworkConfig.baseUrl + url
                    // Fire-and-forget postback call for the action
                    ApiServiceFactory.create(SearchApiService::class.java)
                        .postApiCall(apiUrl, postbackParams)
                        .enqueue(NoOpCallback())
                }
            }
        }
    }

    /**
     * Applies the same liveness check and keyboard-then-resolve order as onActionItemClick.
     */
    override fun onActionItemTapped(actionItemData: ActionItemData) {
        activity?.takeIf { !it.isFinishing and !it.isDestroyed }?.let { a ->
            KeyboardUtils.hideKeyboard(a)
            AppUtils.resolveActionItem(a, actionItemData)
        }
    }

    /**
     * Returns null when the argument is missing or is not AutoSuggestionStateProviderData.
     */
    fun getPiggybackSearchData() =
        arguments?.get("KEY_PIGGYBACK_SEARCH_DATA") as? AutoSuggestionStateProviderData

    /**
     * Always reports the press as handled, and the activity finishes through its return
     * transition.
     */
    override fun onBackPressed(): Boolean {
        activity?.supportFinishAfterTransition()
        return true
    }

    /**
     * Undoes each registration made in onCreate, so the singletons and the bus stop holding this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocationKit.getInstance().removeLocationListener(this)
        UserLoginManager.getInstance().removeLoginCallback(this)
        LiveEventBus.removeObserver(LifecycleEventKeys.LIFECYCLE_EVENT_AUTO_SUGGESTION_DELETION, eventObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocationKit.getInstance().addLocationListener(this)
        UserLoginManager.getInstance().addLoginCallback(this)
        LiveEventBus.addObserver(LifecycleEventKeys.LIFECYCLE_EVENT_AUTO_SUGGESTION_DELETION, eventObserver)
        // A missing or wrongly typed argument leaves the model null, and later reads fall back
        // through safe calls.
        trackingInitModel = arguments?.getSerializable("KEY_TRACKING_INIT_MODEL")
                as? AutoSuggestionV14Activity.Companion.TrackingInitModel
        searchHint = arguments?.getString("KEY_SEARCH_BAR_PLACEHOLDER") ?: searchHint
        searchId = Strings.getRandomString(32)

        val searchSuggestionRepo = SearchSuggestionRepo()
        val recentSearchRepo = RecentSearchRepoImpl()
        val snippetInteractionProvider = SnippetInteractionProvider(
            activity!!,
            "key_interaction_source_auto_suggestion"
        )
        val applicationContext = activity!!.applicationContext
        // Lazily creates the shared recent searches database
        val recentSearchesDB = RecentSearchesDB.instance ?: synchronized(RecentSearchesDB) {
            RecentSearchesDB.instance ?: Room.databaseBuilder(
                applicationContext,
                RecentSearchesDB::class.java,
                RecentSearchesDB.DATABASE_NAME
            ).build().also { RecentSearchesDB.instance = it }
        }

        // The provider is scoped to this fragment, so it returns the existing view model when one
        // already exists and uses the factory only to create the first. The factory receives this
        // fragment as the view callback.
        autoSuggestViewModel = ViewModelProvider(
            this,
            AutoSuggestViewModel.Factory(
                searchSuggestionRepo,
                recentSearchRepo,
                this,
                snippetInteractionProvider,
                recentSearchesDB
            )
        ).get(
            AutoSuggestViewModel::class.java
        )

        // Set right after creation so the view model has the filter info before onViewInflated
        // requests any data. A missing argument sets it to null.
        autoSuggestViewModel.strippedFilterInfo =
            arguments?.getSerializable("KEY_STRIPPED_FILTER_INFO") as? SearchData.StrippedFilterInfo
    }

    /**
     * A login clears the query and reloads blank-state data so the suggestions reflect the
     * signed-in user.
     */
    override fun userHasLoggedIn() {
        search_edit_text.clearText()
        autoSuggestViewModel.getBlankStateData()
    }

    override fun getLayoutResourceId() = R.layout.fragment_auto_suggest_v14

    override fun clearSearchBar() {
        search_edit_text.clearText()
    }

    override fun getSubtitle() = arguments?.getString("KEY_LOCATION_SUBTITLE_DATA")

    companion object {
        // Fraction of the device width given to the floating pill in onViewInflated.
        const val widthRatio = 0.8F
    }

}
