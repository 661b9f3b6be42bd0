/*
 * Hosts one top-level tab whose content is a row of sub-tabs, each shown as a page in a ViewPager.
 * In onCreate it asks the host activity, acting as a TabFinder, for the Tab and copies out its
 * sub-tabs, search bar data and hide flags, then picks the starting sub-tab from saved state, the
 * arguments or 0. onViewInflated uses those fields to wire the search bar, the tab strip, the
 * pager adapter and the visibility of the app bar and location area, so it depends on onCreate
 * having run first. Most later methods read the sub-tab at viewPager.currentItem to choose
 * tracking values, the child page to delegate to, or the search source. The callbacks field is set
 * in onAttach, and optional host roles are reached by casting it.
 */
package com.application.zomato.tabbed.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import androidx.arch.core.util.Function
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager

import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.application.zomato.tabbed.home.HomeGroceryTabTour
import com.application.zomato.tabbed.location.ConsumerLocationFragment
import com.application.zomato.user.drawer.DrawerFragment
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.data.PageTypeEnum
import com.library.zomato.ordering.data.Subtab
import com.library.zomato.ordering.data.Tab
import com.library.zomato.ordering.data.TabEnum
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.NutritionCartButtonHost
import com.library.zomato.ordering.home.repo.HomeFetcherType
import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.searchv14.EnterSourceForTracking
import com.library.zomato.ordering.searchv14.data.SearchBarData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.android.baseClasses.StatusBarConfig
import com.zomato.ui.android.imageViews.ZImageView
import com.zomato.ui.android.tabs.customtablayout.ZTabsLayoutWithLottei
import com.zomato.ui.android.utils.LocationFlagConfigHolder
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.molecules.VSearchBar

import app.consumer.main.tabbed.TabContentProvider
import app.consumer.main.tabbed.callbacks.SubTabVisibilityListener
import app.consumer.main.tabbed.data.HeaderData
import app.consumer.main.tabbed.home.FeatureLaunchTracker
import app.consumer.main.tabbed.home.StatusBarColorListener
import app.consumer.main.tabbed.home.TabsActivityCallbacks
import app.tabs.listeners.SearchBarObserver
import app.tabs.listeners.TabPageChangeListener
import app.tabs.listeners.TabSelectionListener
import app.consumer.main.user.UserSession
import app.ordering.library.analytics.AnalyticsHelper
import app.ordering.library.analytics.events.EventTracker
import app.ordering.library.core.actions.ActionHandlerProvider
import app.ordering.library.core.home.SearchTrackingProvider
import lib.order.core.ordering.location.LocationStore
import app.ordering.library.core.location.UserLocationHelper
import app.ordering.library.core.search.SearchBarClickHandler
import app.ordering.share.TrackerHelper
import app.ui.android.kit.header.LocationHeaderData
import app.ui.android.kit.pages.ChildPage
import app.ui.android.kit.pages.ChildPageProvider
import app.platform.ui.android.base.StatusBarHandler as StatusBarHost
import app.ui.android.kit.pages.TopLevelNavigable
import app.ui.android.kit.tabs.data.TabAnimationData
import app.ui.commons.analytics.AnalyticsEvent
import app.ui.commons.analytics.AnalyticsManager
import app.commons.utils.data.ListUtils as CollectionUtils
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import app.ui.commons.perf.AppStartTracer
import app.ui.lib.snippets.base.helpers.listeners.SnippetInteractionProvider

import f.j.b.f.h.a.um

import androidx.lifecycle.Transformations

import app.util.AppUtils

import kotlin.jvm.internal.Ref

/**
 * Serves as a host for the pages it shows; get() hands out this same instance when a page asks for
 * SnippetInteractionProvider or HomeListHost, so pages reach the methods below through that
 * lookup.
 */
class TabsFragment : ConsumerLocationFragment(), ChildPageProvider, SnippetInteractionProvider,
    HomeListFragment.HomeListHost, TabContentProvider, SearchTrackingProvider, NutritionCartButtonHost {

    /**
     * Host role looked up in onCreate by casting callbacks; the Tab it returns supplies the
     * sub-tabs, the search bar data and the hide flags. A null result leaves the fragment with no
     * sub-tabs and both hide flags false.
     */
    interface TabFinder {
        fun findTab(tabId: String?): Tab?
    }

    /**
     * Host role used once the pager has been posted; the callback gets a list of page types and
     * returns the strip's view for the first sub-tab whose page type is in that list, or null when
     * none matches.
     */
    interface PageViewAttacher {

        fun attachPageView(activity: Activity?, callback: ((List<PageTypeEnum>?) -> View?))
    }

    /**
     * Host role whose header LiveData feeds the search bar observer, the title and subtitle passed
     * on search bar clicks, and the location header built in getFetcherType.
     */
    interface HeaderDataProvider {
        val headerData: LiveData<HeaderData>?
    }

    /**
     * Set at the end of onCreate from the TabFinder result; read for impression tracking and for
     * the status bar check.
     */
    private var tab: Tab? = null
    /**
     * Created in onViewInflated for each new view; until then it is null and the page lookups
     * below find no fragment.
     */
    var pagerAdapter: HomeTabLayoutFragmentPagerAdapter? = null
    private var tabLayout: ZTabsLayoutWithLottei? = null
    private var viewPager: ViewPager? = null
    var searchBar: VSearchBar? = null

    private var tabContainer: FrameLayout? = null
    /**
     * Position i in this list is the sub-tab shown at ViewPager page i, which is why so many
     * methods index it with currentItem.
     */
    var subtabs: List<Subtab>? = null
    var searchBarData: SearchBarData? = null
    /**
     * Both hide flags are filled in onCreate and only take effect when onViewInflated applies
     * them.
     */
    private var shouldHideSearch: Boolean = false
    private var shouldHideLocation: Boolean = false
    /**
     * Read from the arguments in onCreate, before any view exists, so getThemedInflater already
     * sees it when the layout is inflated.
     */
    private var nightMode: Boolean? = null

    /**
     * Page to open first; onViewInflated applies it only when the adapter has more pages than this
     * index.
     */
    private var initialSubtabIndex: Int = 0

    var tabId: String? = null
    private var trackId: String? = null

    var callbacks: TabsActivityCallbacks? = null
    /**
     * Null until the fragment first becomes visible; setUserVisibleHint uses it to tell a first
     * showing from later ones.
     */
    private var lastTabId: String? = null

    companion object {

        private const val ARG_ID = "id"
        /**
         * The same key also holds the current sub-tab's track id in the saved instance state,
         * which is a different bundle from the arguments.
         */
        private const val ARG_TRACK_ID = "track_id"

        private const val ARG_FORCE_NIGHT_MODE = "force_night_mode"
        private const val ARG_SUB_TAB_TRACK_ID = "sub_tab_track_id"

        /**
         * Both keys below name Prefs entries, so their values persist beyond this fragment
         * instance and are shared by all instances.
         */
        private const val IS_TAB_DEFAULT_SELECTED = "is_tab_default_selected"
        private const val HOME_GROCERY_TAB = "home_grocery_tab"

        /**
         * The only place arguments are written; onCreate reads them back, and the sub-tab track id
         * is removed there once it has been used.
         */
        fun newInstance(
            id: String,
            trackId: String,
            forceNightMode: Boolean = false,
            subTabTrackId: String? = null
        ): TabsFragment {
            return TabsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                    putString(ARG_TRACK_ID, trackId)
                    putBoolean(ARG_FORCE_NIGHT_MODE, forceNightMode)
                    // Left out when null, so onCreate's lookup of the sub-tab argument finds
                    // nothing and falls back to the first sub-tab.
                    if (subTabTrackId != null) {
                        putString(ARG_SUB_TAB_TRACK_ID, subTabTrackId)
                    }
                }
            }
        }

        /**
         * Handles the active and inactive image data in turn, in the same way: when selected, a
         * running Lottie is cancelled and hidden and the static image is hidden; when not
         * selected, the Lottie plays only while the HOME_GROCERY_TAB pref is still false, and the
         * static image shows only if it has a url. Both halves share that one pref, so if both
         * have animation data on the first unselected call, the active one plays and sets the
         * flag, and the inactive one then reads true and does not play.
         */
        @JvmStatic
        fun updateTabAnimations(
            fragment: TabsFragment,
            view: View,
            it: TabAnimationData?,
            isSelected: Boolean
        ) {
            it?.activeImageData?.let { activeItem ->
                val activeLottie = view.findViewById<ZLottieAnimationView>(R.id.lottie_anim_active)
                val activeImage = view.findViewById<ZImageView>(R.id.active_image_anim)
                if (isSelected) {
                    if (activeLottie.isAnimating) {
                        activeLottie.cancelAnimation()
                        activeLottie.visibility = View.GONE
                    }
                    // The static image is hidden on every selected call, whether or not a Lottie
                    // was running.
                    activeImage.visibility = View.GONE
                } else {
                    // the animation is played only once
                    if (activeItem.animationData != null && !Prefs.getBoolean(HOME_GROCERY_TAB, false)) {
                        Prefs.putBoolean(HOME_GROCERY_TAB, true)
                        activeLottie.visibility = View.VISIBLE
                        activeLottie.playAnimation()
                    }
                    // An empty or null url hides the image; any other url shows it.
                    activeImage.visibility = if (TextUtils.isEmpty(activeItem.url)) View.GONE else View.VISIBLE
                }
            }

            it?.inactiveImageData?.let { inActiveItem ->
                val inActiveLottie =
                    view.findViewById<ZLottieAnimationView>(R.id.lottie_anim_inactive)
                val inActiveImage = view.findViewById<ZImageView>(R.id.inactive_image_anim)
                if (isSelected) {
                    if (inActiveLottie.isAnimating) {
                        inActiveLottie.cancelAnimation()
                        inActiveLottie.visibility = View.GONE
                    }
                    inActiveImage.visibility = View.GONE
                } else {
                    // This check reads the same pref the active block may have just set above.
                    if (inActiveItem.animationData != null && !Prefs.getBoolean(HOME_GROCERY_TAB, false)) {
                        Prefs.putBoolean(HOME_GROCERY_TAB, true)
                        inActiveLottie.visibility = View.VISIBLE
                        inActiveLottie.playAnimation()
                    }
                    inActiveImage.visibility = if (TextUtils.isEmpty(inActiveItem.url)) View.GONE else View.VISIBLE
                }
            }
        }
    }

    val groceryTabTour = lazy {
        HomeGroceryTabTour()
    }

    /**
     * Read from the arguments on every access rather than cached; onCreate copies it into tabId.
     */
    val idArgument: String?
        get() = arguments?.getString(ARG_ID)

    /**
     * Adds tracking when the location search opens; for the home tab it also records either the
     * saved address id or, failing that, the chosen place's id.
     */
    override fun onLocationSearchOpened() {
        super.onLocationSearchOpened()

        trackTabAction("opened_location_search")
        val currentTabId: String? = tabId
        // valueOf matches the stored id against enum constant names.
        if (currentTabId != null && TabEnum.valueOf(currentTabId) == TabEnum.TAB_TYPE_HOME) {
            // Address ids above 0 take priority; with no address and no place, nothing extra is
            // tracked.
            if (LocationStore.getAddressId() > 0) {
                TrackerHelper.trackKeyValue("SelectedAddress", LocationStore.getAddressId().toString())
            } else if (LocationStore.getPlace() != null) {
                val place = LocationStore.getPlace()
                // A place without an id is tracked as an empty string.
                val placeId: String = place?.placeId ?: ""
                TrackerHelper.trackKeyValue("SelectedLocation", placeId)
            }
        }
    }

    /** Whether the page of this type is the sub-tab on screen (a page asks before it loads). */
    override fun isSelectedSubTab(subTabPageType: String): Boolean =
        subtabs?.getOrNull(viewPager?.currentItem ?: 0)?.pageType?.pageType == subTabPageType

    override fun onGoldModeToggled(searchId: String?, subTabPageType: String) {
        trackTabAction("gold_mode_toggled")
    }

    /**
     * Intentionally empty; pull-to-refresh needs no handling at this level.
     */
    override fun onPullToRefreshFinished() {}

    override fun onBookmarkTapped() {
        trackTabAction("tapped_bookmark")
    }

    /**
     * Sends a tap event with the tab's track id, the current sub-tab's trigger identifier and the
     * page position as text; for example, page 2 is sent as "2". It returns without sending when
     * there is no ViewPager.
     */
    fun trackTabAction(action: String) {
        val position = viewPager?.currentItem ?: return
        val trackId1 = trackId ?: ""
        val triggerIdentifier = subtabs?.get(position)?.triggerIdentifier ?: ""
        AnalyticsHelper.trackTapEvent(
            action,
            trackId1,
            triggerIdentifier,
            position.toString(),
            "button_tap"
        )
    }

    /**
     * Switches to the first sub-tab whose extra data carries this track id; when no sub-tab
     * matches (-1) or there are no sub-tabs, it returns without change.
     */
    override fun openSubTab(subtabTrackId: String) {
        val position = subtabs?.indexOfFirst { it.extraData?.trackId == subtabTrackId }.takeIf {
            it != -1
        } ?: return
        // The item is set only when it differs, so a sub-tab already on screen is left as it is.
        if (viewPager?.currentItem != position) {
            viewPager?.currentItem = position
        }
    }

    /**
     * Reports 0 while the location header layout is absent.
     */
    override fun getLocationHeaderHeight(): Int =
        locationHeaderLayout?.height ?: 0

    /**
     * The side-menu action sends a SideMenuButtonTapped event with the tab id and the current
     * sub-tab's trigger identifier, then opens the drawer only if the host is a DrawerOpener.
     * Every other action is resolved against the activity, and is skipped when the fragment is
     * detached.
     */
    override fun handleClickAction(clickAction: ActionItemData) {
        if ("open_side_menu" == clickAction.actionType) {
            val subtabType = viewPager?.currentItem?.let {
                subtabs?.get(it)?.triggerIdentifier
            } ?: ""
            val eventBuilder = EventTracker.builder()
            eventBuilder.eventName = "SideMenuButtonTapped"
            eventBuilder.firstValue = idArgument
            eventBuilder.secondValue = subtabType
            eventBuilder.send()

            (callbacks as? DrawerFragment.DrawerOpener)?.openDrawer()
        } else {
            activity?.let { AppUtils.resolveActionItem(it, clickAction) }
        }
    }

    /**
     * Tracks a view of the given sub-tab page id, and also an impression if the Tab was found in
     * onCreate.
     */
    fun trackSubTabSelected(currentPageId: String) {
        val tabName: String = this.tabId ?: ""
        FeatureLaunchTracker.trackTabViewed(tabName, currentPageId)
        tab?.let {
            FeatureLaunchTracker.trackTabImpression(it, hashMapOf("sub_tab_id" to currentPageId))
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_tabs

    /**
     * Runs after onCreate has filled subtabs, the hide flags and initialSubtabIndex, and turns
     * them into view state.
     */
    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)
        searchBar = view.findViewById(R.id.tabs_search_bar)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)

        // On a tap, a server-sent action in searchBarData wins; otherwise the current page handles
        // the tap if it is a SearchBarClickHandler, receiving the header's title and subtitle
        // texts. If neither applies, nothing happens and no event is sent.
        searchBar?.setDisabledWithClickListener {
            activity?.let { activity ->
                if (activity.isFinishing || activity.isDestroyed) {
                    return@let
                }
                val searchBarPlaceHolder: String? = searchBar?.hint
                val cta = searchBarData?.actionItemData
                // -1 stands for the page index when there is no ViewPager.
                val currentItem = viewPager?.currentItem ?: -1
                val fragment = pagerAdapter?.getFragment(currentItem)
                val searchFragment = fragment as? SearchBarClickHandler
                if (cta != null) {
                    ActionHandlerProvider.handler?.handleAction(activity, cta)
                } else if (searchFragment != null) {
                    val headerData =
                        (callbacks as? HeaderDataProvider)
                            ?.headerData?.value?.titleData?.title?.text
                    val optionalHeaderData =
                        (callbacks as? HeaderDataProvider)
                            ?.headerData?.value?.titleData?.subtitle?.text
                    searchFragment.onSearchBarClicked(
                        headerData,
                        optionalHeaderData,
                        searchBar,
                        searchBarPlaceHolder
                    )
                } else {
                    return@let
                }

                // The SearchBarTapped event is sent only after one of the two branches above has
                // handled the tap.
                val tabId = tabId

                val subTabId = subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }?.pageType?.pageType

                val source = EnterSourceForTracking.HOME.name

                val eventBuilder = EventTracker.builder()
                eventBuilder.eventName = "SearchBarTapped"
                eventBuilder.firstValue = tabId
                eventBuilder.secondValue = subTabId
                eventBuilder.thirdValue = source
                eventBuilder.fourthValue = null
                eventBuilder.fifthValue = null
                eventBuilder.sixthValue = null
                AnalyticsHelper.sendEvent(eventBuilder.build(), "")
            }
        }

        val searchBarSpace = view.findViewById<Space>(R.id.search_bar_space)
        // Hiding the search bar also hides its spacer, so no gap is left above the tabs.
        if (shouldHideSearch) {
            searchBar?.visibility = View.GONE
            searchBarSpace?.visibility = View.GONE
        } else {
            searchBar?.visibility = View.VISIBLE
            searchBarSpace?.visibility = View.VISIBLE
            searchBarSpace?.layoutParams =
                searchBarSpace.layoutParams?.apply {
                    // The nutrition tab gets the larger mini spacing; every other tab gets micro.
                    height = ResourceUtils.getDimen(
                        if (tabId ==
                            TabEnum.TAB_TYPE_NUTRITION.id
                        ) {
                            R.dimen.sushi_spacing_mini
                        } else {
                            R.dimen.sushi_spacing_micro
                        }
                    )
                }
        }

        searchBar?.setIconColorRes(R.color.search_bar_icon)

        val locationProviderSpace = view.findViewById<Space>(R.id.tabs_location_space)
        locationProviderSpace.layoutParams =
            locationProviderSpace.layoutParams?.apply {
                height = ResourceUtils.getDimen(R.dimen.sushi_spacing_nano)
            }

        // Observed with the view's lifecycle, so the observer stops when this view is destroyed
        // and a fresh one is added for each new view.
        val headerData: LiveData<HeaderData>? =
            (callbacks as? HeaderDataProvider)?.headerData
        headerData?.observe(viewLifecycleOwner, SearchBarObserver(this))

        if (shouldHideLocation) {
            getLocationProviderContainer()?.visibility = View.GONE
        } else {
            getLocationProviderContainer()?.visibility = View.VISIBLE
            locationProviderSpace.visibility = View.VISIBLE
        }

        val untaggedTabState: String = trackId ?: ""
        // The adapter takes the tab's track id, or an empty string when there is none.
        pagerAdapter = HomeTabLayoutFragmentPagerAdapter(childFragmentManager, untaggedTabState)
        // Only the nutrition tab switches the adapter to the nutrition store fetcher.
        if (tabId == TabEnum.TAB_TYPE_NUTRITION.name) pagerAdapter?.fetcherType = HomeFetcherType.NUTRITION_STORE
        // The adapter starts empty; it receives the sub-tabs below only when tabId is set.
        pagerAdapter?.subtabs = null
        pagerAdapter?.notifyDataSetChanged()
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.setSelectedTabIndicatorColor(ResourceUtils.getColor(R.color.sushi_red_500))
        tabLayout?.setTabTextColors(
            ResourceUtils.getColor(
                R.color.sushi_grey_500
            ),
            ResourceUtils.getColor(R.color.sushi_black)
        )
        tabLayout?.addOnTabSelectedListener(TabSelectionListener(this))

        if (tabId != null) {
            // With exactly one sub-tab the strip is hidden, because there is nothing to choose
            // between.
            tabLayout?.visibility = if (subtabs?.size == 1) View.GONE else View.VISIBLE
            pagerAdapter?.let { pagerAdapter ->
                pagerAdapter.subtabs = subtabs
                pagerAdapter.notifyDataSetChanged()
            }
            // Keeps every sub-tab page alive: 4 sub-tabs give a limit of 3, and with no sub-tab
            // list it falls back to 5 - 1 = 4.
            viewPager?.offscreenPageLimit = (subtabs?.size ?: 5) - 1
            // The saved or requested index is applied only if the adapter has that page; for
            // example, index 3 with 2 pages leaves the pager on its current item.
            if (pagerAdapter?.count?.let { it > initialSubtabIndex } == true &&
                viewPager?.currentItem != initialSubtabIndex
            ) {
                viewPager?.currentItem = initialSubtabIndex
            }

            // A mutable int shared with the page change listener, so the listener can remember the
            // last page across calls; it starts at page 0.
            val previousPosition = Ref.IntRef().apply { element = 0 }

            viewPager?.addOnPageChangeListener(TabPageChangeListener(
                this,
                previousPosition
            ))
        }

        // Posted so the tab strip has built its tab views before the host asks for one. For
        // example, sub-tab page types [A, B, C] with pages [C] give position 2, so the third child
        // of the strip's first child is returned; no match returns null.
        viewPager?.post {
            (callbacks as? PageViewAttacher)?.attachPageView(activity) { pages ->
                val position = subtabs?.map { it.pageType }?.run {
                    indexOfFirst {
                        pages?.contains(it) ?: false
                    }.takeIf { it >= 0 }
                }?.takeIf {
                    it is Int
                } as? Int ?: return@attachPageView null
                tabLayout?.getChildAt(0)?.let { it as? ViewGroup }?.getChildAt(position)
            }
        }

        // Only the first sub-tab decides this: a membership tab opening on either gold plan page,
        // or a generic snippets tab opening on the generic snippets page, hides the app bar.
        val isLayoutHidden: Boolean
        val pageType = subtabs?.let { um.getOrNull(it, 0) }?.pageType
        if (idArgument == TabEnum.TAB_TYPE_MEMBERSHIP.id &&
            (pageType == PageTypeEnum.PAGE_GOLD_PLAN || pageType == PageTypeEnum.PAGE_GOLD_PLAN_V15) ||
            idArgument == TabEnum.TAB_TYPE_GENERIC_SNIPPETS_FI.id &&
            pageType == PageTypeEnum.PAGE_GENERIC_SNIPPETS
        ) {
            isLayoutHidden = true
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.GONE
        } else {
            isLayoutHidden = false
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
        }

        // The location spacer follows the app bar, so it is also hidden when the bar is gone.
        if (isLayoutHidden) {
            this.view?.findViewById<View>(R.id.tabs_location_space)?.visibility = View.GONE
        } else {
            this.view?.findViewById<View>(R.id.tabs_location_space)?.visibility = View.VISIBLE
        }
    }

    /**
     * Fails fast when the host does not implement TabsActivityCallbacks, so callbacks is already
     * set when onCreate casts it to TabFinder.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TabsActivityCallbacks) {
            callbacks = context
        } else {
            throw RuntimeException("Activity must implement " + TabsActivityCallbacks::class.java.simpleName)
        }
    }

    /**
     * Forced night mode wraps the inflater in the night style; otherwise the parent decides the
     * theme.
     */
    override fun getThemedInflater(inflater: LayoutInflater): LayoutInflater {
        return if (nightMode == true) {
            inflater.cloneInContext(ContextThemeWrapper(context, R.style.nightMode))
        } else {
            super.getThemedInflater(inflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // saved child fragments are not restored
        savedInstanceState?.remove("android:support:fragments")

        // The key above has to be removed before this call, since super.onCreate reads the same
        // bundle.
        super.onCreate(savedInstanceState)

        tabId = idArgument
        trackId = arguments?.getString(ARG_TRACK_ID)

        nightMode = arguments?.getBoolean(ARG_FORCE_NIGHT_MODE, false) ?: false

        // With no tab id, the finder is asked for an empty string.
        val foundTab = (callbacks as? TabFinder)?.findTab(tabId ?: "")
        val subTabsTemp =
            foundTab?.subtabs

        shouldHideSearch = foundTab?.shouldHideSearch ?: false
        shouldHideLocation = foundTab?.shouldHideLocation ?: false

        searchBarData = foundTab?.searchBarData

        subtabs = subTabsTemp

        // Starting sub-tab, by priority: the track id saved in the instance state, then the track
        // id passed in the arguments, then 0.
        var initialIndexTemp: Int ?= null
        savedInstanceState?.getString(ARG_TRACK_ID)?.let { trackIdTemp ->
            // restore the position of the sub tab with the saved track id
            val trackIdPosition = subtabs?.indexOfFirst { it.extraData?.trackId == trackIdTemp }
            // For example, a saved track id found at index 1 makes 1 the starting page.
            if (trackIdPosition != -1) {
                initialIndexTemp = trackIdPosition
            }
        }

        if (initialIndexTemp == null) {
            // otherwise start from the sub tab track id passed in the arguments
            arguments?.getString(ARG_SUB_TAB_TRACK_ID)?.let { trackIdTemp ->
                val trackIdPosition = subtabs?.indexOfFirst { it.extraData?.trackId == trackIdTemp }
                // Only a match clears the argument, so an id that was not found is tried again the
                // next time onCreate runs.
                if (trackIdPosition != null && trackIdPosition != -1) {
                    initialIndexTemp = trackIdPosition
                    // the argument is used only once
                    arguments?.remove(ARG_SUB_TAB_TRACK_ID)
                }
            }
        }

        initialSubtabIndex =
            initialIndexTemp ?: 0
        tab = foundTab
    }

    /**
     * Dropping the container makes the next addBottomView build a new one inside the new view
     * instead of reusing one from the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabContainer = null
    }

    /**
     * Passes the visibility hint on to the current page fragment, but only when the adapter
     * actually has a page at currentItem.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewPager?.run {
            val currentFragment = pagerAdapter?.run {
                takeIf { count > currentItem }
            }?.getFragment(currentItem)
            currentFragment?.setUserVisibleHint(isVisibleToUser)
        }

        if (isVisibleToUser) {

            val currentPageId =
                subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }?.pageType?.pageType ?: ""
            // IS_TAB_DEFAULT_SELECTED lives in Prefs and starts true, so it is shared by every
            // instance. While it is true, or on this instance's first showing, only non-home tabs
            // are tracked, and tracking one clears the flag. After that, every later showing of an
            // instance that has been shown before is tracked, home included.
            if (lastTabId == null || Prefs.getBoolean(
                    IS_TAB_DEFAULT_SELECTED,
                    true
                )
            ) {
                // Compares the argument's string form with the home enum's string form.
                if (arguments?.get(ARG_ID).toString() != TabEnum.TAB_TYPE_HOME.toString()) {
                    trackSubTabSelected(currentPageId)
                    Prefs.putBoolean(IS_TAB_DEFAULT_SELECTED, false)
                }
            } else {
                trackSubTabSelected(currentPageId)
            }
            // Remembers that this instance has been shown, which lets the next showing be tracked.
            lastTabId = arguments?.getString(ARG_ID)
            (callbacks as? SubTabVisibilityListener)?.onSubTabVisible(viewPager?.currentItem ?: 0, subtabs?.getOrNull(viewPager?.currentItem ?: 0)?.pageType)
        }
    }

    /**
     * Tracks a view and, when the Tab is known, an impression for the sub-tab now on screen,
     * sending an empty id when there is none.
     */
    override fun onFragmentShown() {
        super.onFragmentShown()

        val currentPageId = subtabs?.getOrNull(viewPager?.currentItem ?: 0)?.pageType?.pageType

        val subTabId = subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }?.pageType?.pageType ?: ""

        FeatureLaunchTracker.trackTabViewed(tabId ?: "", subTabId)

        tab?.let {
            FeatureLaunchTracker.trackTabImpression(it, hashMapOf("sub_tab_id" to subTabId))
        }
    }

    /**
     * Generic snippets tabs leave the status bar untouched. Forced night mode sets the night
     * config through the parent's handler and asks the host for the red status bar colour;
     * otherwise the default config is set.
     */
    override fun setupStatusBar() {
        val tab = tab
        if (tab != null) {
            if (tab.tabType == TabEnum.TAB_TYPE_GENERIC_SNIPPETS_FI) {
                return
            }
        }

        if (nightMode == true) {
            (getFromParent(StatusBarHost::class.java) as? StatusBarHost)?.setStatusBarConfig(
                StatusBarConfig.NIGHT_CONFIG
            )

            (callbacks as? StatusBarColorListener)?.setStatusBarColor(ResourceUtils.getColor(R.color.sushi_red_500))
        } else {
            (getFromParent(StatusBarHost::class.java) as? StatusBarHost)?.setStatusBarConfig(
                StatusBarConfig.DEFAULT_CONFIG
            )
        }
    }

    /**
     * Stores the current sub-tab's track id, not its index, so onCreate can find the same sub-tab
     * again even if the list order has changed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        viewPager?.run {
            subtabs?.let { um.getOrNull(it, currentItem) }?.extraData?.trackId?.let {
                outState.putString(ARG_TRACK_ID, it)
            }
        }
    }

    /**
     * Returns the current page only when it is a ChildPage and the adapter has a page at
     * currentItem; otherwise null.
     */
    override fun getCurrentChildPage(): ChildPage? {
        return viewPager?.run {
            val currentFragment = pagerAdapter?.run {
                takeIf { count > currentItem }
            }?.getFragment(currentItem)
            currentFragment as? ChildPage
        }
    }

    /**
     * First asks the current page to scroll to its top, then expands the app bar and shows the
     * view that the pager's custom behavior has hidden. If the page did not scroll and a later
     * sub-tab is shown, it smooth-scrolls to sub-tab 0: a page at item 2 returning false becomes
     * item 0 and a result of true. Without a ViewPager it returns false.
     */
    override fun goToTopLevel(): Boolean {
        var scrolled = false
        viewPager?.run {
            val currentFragment = pagerAdapter?.run {
                takeIf { count > currentItem }
            }?.getFragment(currentItem)
            scrolled = (currentFragment as? TopLevelNavigable)?.goToTopLevel() ?: false
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true)
            val viewPagerPointer = requireView().findViewById<View>(R.id.view_pager)
            val layoutParams = viewPagerPointer?.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = layoutParams.behavior
                if (behavior is CustomBehavior) {
                    val targetView = behavior.targetView
                    // The view is shown only when the behavior reports it as hidden and actually
                    // has a target.
                    if (targetView != null && behavior.currentState == CustomBehavior.CURRENT_STATE.HIDDEN) {
                        behavior.show(targetView)
                    }
                }
            }

            if (!scrolled && currentItem > 0) {
                setCurrentItem(0, true)
                scrolled = true
                // Leaves the run block; scrolled is already true and is returned below.
                return@run
            }
        }
        return scrolled
    }

    override fun getHeaderBackgroundColor(): Int? = ResourceUtils.getColor(R.color.tabs_header_background)

    /**
     * The first call posts the creation of a bottom-aligned container sized to the coordinator and
     * places the view in it; later calls swap the container's content. For example, a coordinator
     * measured at 1800 px gets an 1800 px container, while one not yet laid out (height 0) falls
     * back to dimen_74.
     */
    override fun addBottomView(lastComponent: View) {
        if (tabContainer == null) {
            val coordinatorContainer =
                view?.findViewById<CoordinatorLayout>(R.id.tab_coordinator_layout)
            // Posted so the coordinator has been measured before its height is read.
            coordinatorContainer?.post {
                val coordinatorLayout =
                    view?.findViewById<CoordinatorLayout>(R.id.tab_coordinator_layout)
                coordinatorLayout?.let {
                    val tabContainerTemp = FrameLayout(it.context)
                    val height = it.height
                    val defHeight =
                        resources.getDimensionPixelOffset(R.dimen.dimen_74)
                    val containerHeight = if (height != 0) height else defHeight
                    val layoutParams =
                        CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight)
                    layoutParams.gravity = Gravity.BOTTOM
                    tabContainerTemp.layoutParams = layoutParams
                    it.addView(tabContainerTemp)

                    tabContainer = tabContainerTemp
                    tabContainerTemp.addView(lastComponent)
                }
            }
        } else {
            tabContainer?.run {
                removeAllViews()
                addView(lastComponent)
            }
        }
    }

    /**
     * Screen y of the bottom edge of the top container, plus its bottom margin; for example, top
     * at 120, height 200 and margin 16 give 336. It is 0 when the container is missing or gone.
     */
    override val scrollPosition: Int?
        get() {
            val topContainer: LinearLayout? = view?.findViewById(R.id.top_container_phase2)
            var positionY = 0
            if (topContainer != null && topContainer.visibility != View.GONE) {
                val location = intArrayOf(0, 0)
                topContainer.getLocationOnScreen(location)
                positionY = location[1] + topContainer.height

                val lp = topContainer.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    positionY += lp.bottomMargin
                }
            }
            return positionY
        }

    /**
     * Sends a V14HomePageEmptyList tracking event with the current sub-tab's page type name, a
     * value derived from the text and the current location info. Nothing is sent without a current
     * sub-tab or when its page type has no name.
     */
    override fun setSearchText(text: String?) {
        val currentSubTab = subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }
        if (currentSubTab != null) {
            val pageType = currentSubTab.pageType
            val pageTypeName = pageType?.getPageType()
            if (pageTypeName != null) {
                FeatureLaunchTracker.trackEvent(
                    "V14HomePageEmptyList",
                    pageTypeName,
                    um.trackedSource(text),
                    UserLocationHelper.getCurrentLocationInfo()
                )
            }
        }
    }

    /**
     * For the current sub-tab this logs a HomePageLoaded event, ends both the cold-start and the
     * warm-start traces tagged with the page type, and logs a fragment-loaded UI event. Gold and
     * order pages also send their own viewed event carrying the user id and city id.
     */
    override fun clearSearchFocus() {
        val currentSubTab = subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }
        if (currentSubTab != null) {
            val pageType = currentSubTab.pageType
            val pageTypeName = pageType?.getPageType()
            if (pageTypeName != null) {
                FeatureLaunchTracker.trackEvent("HomePageLoaded", pageTypeName)
                val hashMap = hashMapOf("tab" to pageTypeName)
                AppStartTracer.endTrace("app_cold_start", hashMap)
                AppStartTracer.endTrace("app_warm_start", hashMap)
                ZCrashLogger.logUiEvent(
                    pageTypeName,
                    ZCrashLogger.UI_TYPE.FRAGMENT,
                    ZCrashLogger.UI_EVENT_TYPE.LOADED
                )

                if (pageTypeName == PageTypeEnum.PAGE_GOLD.getPageType()) {
                    val analyticsManager = AnalyticsManager.getInstance()
                    val goldSearchData = AnalyticsEvent.builder()
                    goldSearchData.shouldTrack = true
                    goldSearchData.eventName = "GoldSearchPageViewed"
                    goldSearchData.properties = hashMapOf(
                        Pair("UserID", UserSession.getUserId()),
                        Pair("CityID", ZomatoApp.instance.cityId)
                    )
                    val event = goldSearchData.build()
                    analyticsManager.tracker?.trackEvent(event)
                }

                if (pageTypeName == PageTypeEnum.PAGE_ORDER.getPageType()) {
                    val analyticsManager = AnalyticsManager.getInstance()
                    val orderTwoHomeData = AnalyticsEvent.builder()
                    orderTwoHomeData.shouldTrack = true
                    orderTwoHomeData.eventName = "O2HomeViewed"
                    orderTwoHomeData.properties = hashMapOf(
                        Pair("UserID", UserSession.getUserId()),
                        Pair("CityID", ZomatoApp.instance.cityId)
                    )
                    val event = orderTwoHomeData.build()
                    analyticsManager.tracker?.trackEvent(event)
                }
            }
        }
    }

    /**
     * Picks the page type of the current sub-tab and names it by enum ordinal; for example,
     * ordinal 9 gives "Gold_Home". Ordinals not listed, an empty or null sub-tab list, or a
     * missing ViewPager give null.
     */
    override fun getTrackingPageName(): String? {
        if (!CollectionUtils.isEmpty(subtabs) && viewPager != null) {
            val pageType = subtabs?.get(viewPager?.currentItem ?: 0)?.pageType
            // mapped by PageTypeEnum ordinal
            return when (pageType?.ordinal) {
                0 -> "Delivery_Home"
                1 -> "Pickup_Home"
                2 -> "Grocery_Home"
                3 -> "Consumer_For_You"
                4 -> "Consumer_Collections"
                7 -> "Consumer_Editorial_Videos"
                8 -> "Book_Table"
                9 -> "Gold_Home"
                14 -> "Order_Profile"
                24 -> "Consumer_Night_life"
                25 -> "Gold_Delivery"
                26 -> "Gold_Dineout"
                else -> null
            }
        }
        return null
    }

    /**
     * Same ordinal lookup as above, this time giving the location search source; ordinals 5 and 6
     * share the general search source, and unlisted ordinals give null.
     */
    override fun getLocationSearchSource(): LocationSearchSource? {
        if (!CollectionUtils.isEmpty(subtabs) && viewPager != null) {
            val pageType = subtabs?.get(viewPager?.currentItem ?: 0)?.pageType
            // mapped by PageTypeEnum ordinal
            return when (pageType?.ordinal) {
                    0 -> LocationSearchSource.ORDER_HOME
                    1 -> LocationSearchSource.TAKEAWAY_HOME
                    2 -> LocationSearchSource.GROCERY_HOME
                    3 -> LocationSearchSource.FOR_YOU
                    4 -> LocationSearchSource.COLLECTIONS
                    5, 6 -> LocationSearchSource.CONSUMER_GENERAL_SEARCH
                    7 -> LocationSearchSource.EDITORIAL_VIDEOS
                    8 -> LocationSearchSource.TABLE_FINDER
                    9 -> LocationSearchSource.GOLD
                    14 -> LocationSearchSource.ORDER_PROFILE
                    16 -> LocationSearchSource.EVENTS
                    24 -> LocationSearchSource.NIGHTLIFE
                    25 -> LocationSearchSource.GOLD_DELIVERY
                    26 -> LocationSearchSource.GOLD_DINEOUT
                    else -> null
                }
        }
        return null
    }

    override val type17Snippets: Int
        get() = LocationFlagConfigHolder.locationHeaderType

    /**
     * Turns the header LiveData into location header data through HeaderMapper. Without a
     * HeaderDataProvider it maps an empty MutableLiveData, so callers still get a LiveData that
     * emits nothing.
     */
    override fun getFetcherType(): LiveData<LocationHeaderData?>? {
        val headerData: LiveData<HeaderData> =
            (callbacks as? HeaderDataProvider)?.headerData ?: MutableLiveData()
        return Transformations.map(
            headerData,
            HeaderMapper
        )
    }

    override fun isFragmentActive(): Boolean {
        return um.isFragmentAlive(this)
    }

    override fun getLocationProviderContainer(): FrameLayout? =
        view?.findViewById(R.id.locationProviderContainer)

    /**
     * Bundles the tab id, the current sub-tab's page type (empty when absent) and the HOME entry
     * source.
     */
    override fun getSearchTrackingHelperData(): SearchTrackingHelperData {
        val subTabId =
            subtabs?.let { um.getOrNull(it, viewPager?.currentItem ?: 0) }?.pageType?.pageType ?: ""
        val source = EnterSourceForTracking.HOME.name
        return SearchTrackingHelperData(tabId, subTabId, source)
    }

    /**
     * isAssignableFrom is true when clazz is one of these interfaces or a supertype of it, so
     * asking for Any also returns this fragment. Other classes fall through to the parent lookup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T: Any> get(clazz: Class<T>): T? {
        if (clazz.isAssignableFrom(SnippetInteractionProvider::class.java)) {
            return this as T
        } else if (clazz.isAssignableFrom(HomeListFragment.HomeListHost::class.java)) {
            return this as T
        }
        return super.get(clazz)

    }

    /** The nutrition store's cart button stands along the bottom, over the pages. */
    override fun attachNutritionCartButton(button: NutritionCartButton) {
        // Without a ViewGroup root, the button is not attached.
        val root = view as? ViewGroup ?: return
        (button.parent as? ViewGroup)?.removeView(button)
        // The button is first removed from any earlier parent, since a view can have only one
        // parent. It then spans the full width at the bottom, keeping its own height or wrapping
        // its content.
        root.addView(button, androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, button.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = android.view.Gravity.BOTTOM })
    }

    /**
     * Builds a location header from header data: the subtitle text is "title - subtitle", with
     * dashes and spaces trimmed from both ends. For example, title "Home" with an empty subtitle
     * gives "Home - ", which becomes "Home"; an empty title with "Sector 5" gives "Sector 5". The
     * title's styling is kept by copying it with the new text. Icons at positions 0 and 1 and the
     * image fill the remaining fields, and null input maps to null.
     */
    private object HeaderMapper : Function<HeaderData?, LocationHeaderData?> {
        override fun apply(input: HeaderData?): LocationHeaderData? {
            return input?.let {
                val subTitle = it.titleData?.let { data ->
                    "${
                        data.title?.text ?: ""
                    } - ${data.subtitle?.text ?: ""}".trim {
                        // Trimming also strips a dash or space that belongs to the title or
                        // subtitle itself when it sits at either end.
                        it == '-' || it == ' '
                    }
                }

                val textData = it.titleData?.title

                val titleData = it.icons?.let { data -> um.getOrNull(data, 0) }
                val iconData = it.icons?.let { data -> um.getOrNull(data, 1) }
                val actions = it.image

                LocationHeaderData(
                    titleData, iconData, actions,
                    subtitleData = textData?.copy(text = subTitle) ?: TextData(subTitle)
                )
            }
        }
    }
}
