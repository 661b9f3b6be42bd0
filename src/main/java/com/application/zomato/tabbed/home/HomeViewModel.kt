/*
 * Drives the home tab screen: it starts location detection, asks HomeRepo for the tab list, and
 * turns the repo's LiveData into filtered tabs, badge flags and drawer data for the UI. A location
 * fix reaches onLocationFound, which calls repo.dataFetcher with repo.tabCallback. The result
 * arrives on repo.homeLiveData and feeds tabs, tabBadges and the other mapped fields. tabBadges
 * updates tabsResource, homeData and the search deeplink store as side effects, and
 * Transformations.map only runs while an observer is active. The view model registers with
 * UploadManager in init and releases it and the location listener in onCleared.
 */
package com.application.zomato.tabbed.home

import android.location.Location
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.builders.common.events.EventFactory
import app.commons.upload.callbacks.UploadListener
import app.commons.utils.data.ListUtils
import lib.common.utils.helpers.Prefs as PreferencesManager
import app.commons.utils.events.EventTracker
import app.commons.utils.events.SingleLiveEvent
import app.commons.utils.json.GsonProvider
import lib.common.utils.perf.TraceHelper as PerfTracer
import app.consumer.main.metrics.perf.attributes.TraceAttributes
import lib.consumer.app.tabbed.models.HomePageResponse as DrawerResponse
import lib.consumer.app.tabbed.models.HomeTabsResponse
import app.consumer.main.tabs.data.SnippetHeaderData
import app.consumer.main.tabs.helpers.HomeSessionCache
import app.consumer.main.tabs.helpers.LocationTracking
import app.consumer.main.tabs.helpers.TabBadgePreferences
import app.consumer.main.upload.UploadManager
import app.consumer.main.user.UserUtils
import app.consumer.main.workplace.helpers.FoodAtWorkHelper
import app.ordering.library.main.analytics.TrackingEventFactory
import lib.order.core.ordering.location.LocationCallback
import app.ordering.library.main.location.LocationDataManager
import app.ordering.library.main.location.ZomatoLocationManager
import tracing.perf.PerformanceTracer
import app.ordering.library.main.search.SearchDeeplinkStore
import app.ordering.library.tracking.EventSender
import com.application.zomato.app.ZomatoApp
import com.application.zomato.foodatwork.utils.RemoteConfigFlagEnabledStatus
import com.application.zomato.red.webview.WebViewIntentModel
import com.application.zomato.tabbed.bottomnavigationbar.BottomNavigationBar
import com.application.zomato.tabbed.location.ConsumerLocationFragment
import com.application.zomato.tabbed.user.HomeUserFragment
import com.application.zomato.user.drawer.data.DynamicDrawerData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.library.zomato.ordering.data.PageTypeEnum
import com.library.zomato.ordering.data.Tab
import com.library.zomato.ordering.data.TabEnum
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.searchv14.goldtoggle.ToggleData
import com.zomato.commons.ZLatLng
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import kotlinx.coroutines.launch

/**
 * Implements the location, tab selection, fragment interaction and upload callbacks so those
 * components call straight into it. It is built through Factory with a shared HomeRepo.
 */
class HomeViewModel(val repo: HomeRepo) : ViewModel(), LocationCallback, BottomNavigationBar.OnTabSelectedListener,
        ConsumerLocationFragment.LocationInteraction, HomeUserFragment.UserInteraction, UploadListener {

    /**
     * SingleLiveEvent fields deliver each value once, and a null value is used purely as a signal.
     * This one is fired by fetchUsingLatLng.
     */
    val latLngFetchTrigger = SingleLiveEvent<Void>()
    val selectedTabIndex = MutableLiveData<Int>()
    val tabTypeTrigger = SingleLiveEvent<String>()
    val webViewIntent = SingleLiveEvent<WebViewIntentModel>()
    val goldPromptTrigger = SingleLiveEvent<Void>()
    /**
     * The first value is false for search, videos, or a membership tab whose single subtab is
     * PAGE_GOLD_PLAN, and true otherwise. The second value carries isFirstSwipe unchanged.
     */
    val tabFlagsEvent = SingleLiveEvent<Pair<Boolean, Boolean>>()
    /**
     * Mirrors the loading state for the UI and is written by the tabBadges mapping,
     * startLocationDetection, cancelLocationDetection and onLocationError.
     */
    val tabsResource = MutableLiveData<Resource<HomeTabsResponse>>()
    val goldVisibility = MutableLiveData<Boolean>()
    val retryTrigger = SingleLiveEvent<Void>()
    val locationTitle = SingleLiveEvent<String>()
    val isGoldTabSelected = SingleLiveEvent<Boolean>()
    /**
     * Feeds drawerData through BadgeObserver id 1, so posting an index here clears that tab's
     * badge just like selecting it.
     */
    val pendingTabIndex = SingleLiveEvent<Int>()
    /**
     * Follows defaultTabIndex of every homeLiveData emission, becoming null when an emission has
     * no data.
     */
    val initialTabIndex = MediatorLiveData<Int>()
    /**
     * Holds data only for SUCCESS emissions; LOADING and ERROR map to null.
     */
    val tabs: LiveData<HomeTabsResponse?> = Transformations.map(repo.homeLiveData, SuccessDataMapper)
    /**
     * Builds the visible tab list. A tab survives only if its type is valid, it has subtabs, and
     * at least one subtab remains after dropping invalid pages and, when food at work is disabled,
     * the food at work pages. For example, subtabs [PAGE_INVALID, PAGE_FAW_ABOUT] with the flag
     * off leave nothing, so the tab is dropped.
     */
    val tabBadges: LiveData<Resource<List<Tab>>> =
            Transformations.map<Resource<HomeTabsResponse>, Resource<List<Tab>>>(repo.homeLiveData) {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                // Keeps the deeplinks in memory and persists them as JSON. runCatching keeps a
                // serialization or preferences failure from aborting the tab mapping.
                it.data?.searchDeeplinks?.let { deeplinks ->
                    SearchDeeplinkStore.deeplinks = deeplinks
                    runCatching {
                        PreferencesManager.putString("KEY_SEARCH_DEEPLINKS",
                                GsonProvider.gson.toJson(SearchDeeplinkStore.deeplinks))
                    }
                }
                val tabs = ArrayList<Tab>()
                for (tab in (it.data)?.tabs ?: emptyList()) {
                    // Tabs with an invalid type or null or empty subtabs are skipped before any
                    // filtering.
                    if (tab.tabType != TabEnum.TAB_TYPE_INVALID
                            && !ListUtils.isNullOrEmpty(tab.getSubtabs())) {
                        tab.setSubtabs(tab.getSubtabs()?.filter { subTab ->
                            subTab.getPageType() != PageTypeEnum.PAGE_INVALID
                        })
                        FoodAtWorkHelper.statusCached = false
                        // Read again for each qualifying tab and compared ignoring case. NONE
                        // disables the pages, INTERNAL enables them only for internal users, and
                        // any other value enables them.
                        val fawStatus = FirebaseRemoteConfig.getInstance().getValue("faw_enabled").asString()
                        val isFawEnabled = if (fawStatus.equals(RemoteConfigFlagEnabledStatus.NONE.enabledStatus, true)) {
                            false
                        } else if (fawStatus.equals(RemoteConfigFlagEnabledStatus.INTERNAL.enabledStatus, true)) {
                            ZomatoApp.getInstance().applicationContext
                            UserUtils.isInternalUser()
                        } else {
                            true
                        }
                        // Food at work pages are hidden unless the remote config enables them for this user
                        if (!isFawEnabled) {
                            tab.setSubtabs(tab.getSubtabs()?.filter { subTab ->
                                val pType = subTab.getPageType()
                                pType != PageTypeEnum.PAGE_FAW_ABOUT
                                        && pType != PageTypeEnum.PAGE_FAW_AUTHENTICATED
                            })
                        }

                        // Checked after both filters, so a tab whose every subtab was removed is
                        // left out.
                        val subTabs = tab.getSubtabs()
                        if (subTabs?.isNotEmpty() == true) {
                            tabs.add(tab)
                        }
                    }
                }
                // homeData is only refreshed on success and keeps its old value on error or
                // loading.
                this.homeData = (it.data)?.homeFlag
                // Resetting to success with no data takes the UI out of its loading state once
                // tabs arrive.
                tabsResource.value = Resource.success(null)
                Resource.success(tabs)
            }
            // The error result carries no tab list, so TabBadgeObserver leaves the current badge
            // array untouched.
            Resource.Status.ERROR -> {
                tabsResource.value = Resource.error(data = it.data)
                Resource.error()
            }
            Resource.Status.LOADING -> {
                tabsResource.value = Resource.loading()
                Resource.loading(null)
            }
        }
    }

    /**
     * Holds one badge flag per filtered tab, in tabBadges order. TabBadgeObserver rebuilds the
     * array on each successful list, and the two BadgeObservers clear the flag of a selected or
     * pending index.
     */
    val drawerData = MediatorLiveData<BooleanArray>().apply {
        addSource(tabBadges, TabBadgeObserver(this))
        addSource(selectedTabIndex, BadgeObserver(0, this, this@HomeViewModel))
        addSource(pendingTabIndex, BadgeObserver(1, this, this@HomeViewModel))
    }
    /**
     * Exposed read-only but cast back to MediatorLiveData internally; it is rebuilt from
     * detailLiveData in init and after some uploads finish.
     */
    val uploadData: LiveData<DynamicDrawerData> = MediatorLiveData<DynamicDrawerData>()

    /**
     * Passes the data through whatever the resource status, so stale data survives a loading or
     * error emission.
     */
    val redUserEnabled: LiveData<DrawerResponse?> = Transformations.map(repo.detailLiveData, ResourceDataMapper)

    val redEnabled: LiveData<Boolean?> = Transformations.map(repo.homeLiveData, RedEnabledMapper)

    val toggleData: LiveData<ToggleData?> = Transformations.map(repo.homeLiveData, ToggleDataMapper)

    val snippetHeaderData: LiveData<SnippetHeaderData?> = Transformations.map(repo.homeLiveData, SnippetHeaderMapper)

    var homeData: Boolean? = null

    /**
     * Decides what cancelLocationDetection and onLocationError do: when false they fire
     * retryTrigger, when true they end loading instead.
     */
    var isLoading: Boolean = false

    /**
     * Start time of the current automatic detection, used to compute the duration sent with the
     * tab request; reset to 0 on error.
     */
    var lastLocationRequestTime = 0L

    /**
     * The previous fix is kept so the next fix can record its distance from it; lastLocationTime
     * of 0 means there is no previous fix yet.
     */
    var lastLatitude: Double = 0.0
    var lastLongitude: Double = 0.0
    var lastLocationTime: Long = 0
    var lastAccuracy: Float = 0f

    var selectedTabId: String?

    companion object {
        // When index is in range and its badge is set, clears the badge and stores the tab's
        // badgeChecksum under its trackId, so TabBadgeObserver stops showing it until the checksum
        // changes. Otherwise it re-raises the nutrition tab's badge if that tab is elsewhere and
        // the cart is non-empty. For example, badges [false, true, false] with index 1 becomes all
        // false. The array is mutated in place and returned.
        fun setValuesInObserver(viewModel: HomeViewModel, index: Int, badges: BooleanArray): BooleanArray {
            if (index > -1 && index < badges.size && badges[index]) {
                badges[index] = false
                viewModel.tabBadges.value?.data?.getOrNull(index)?.let { tab ->
                    val badgeChecksum = tab.badgeChecksum
                    if (badgeChecksum != null) {
                        TabBadgePreferences.getPreferences().edit().putString(tab.trackId, badgeChecksum).apply()
                    }
                }
            } else {
                viewModel.tabBadges.value?.data?.let { list ->
                    val nutritionIndex = list.indexOfFirst { element ->
                        element.id == TabEnum.TAB_TYPE_NUTRITION.id
                    }
                    val inRange = nutritionIndex > -1 && nutritionIndex < badges.size
                    val notSelected = nutritionIndex != index
                    val hasCartItems = NutritionCartManager.getTotalItemsInCartBlocking() != 0
                    if (inRange && notSelected && hasCartItems) badges[nutritionIndex] = true
                }
            }
            return badges
        }
    }

    /**
     * tabsResource starts as success with no data, so no loading state shows before a request is
     * made.
     */
    init {
        tabsResource.value = Resource.success(null)

        initialTabIndex.addSource(repo.homeLiveData) { resource ->
            initialTabIndex.value = resource?.data?.defaultTabIndex
        }

        (uploadData as MediatorLiveData<DynamicDrawerData>).addSource(repo.detailLiveData) { resource ->
            resource?.data?.let {
                // Launched in viewModelScope, so the drawer rebuild is dropped if the view model
                // is cleared first.
                viewModelScope.launch {
                    (uploadData as MediatorLiveData<DynamicDrawerData>).value = DynamicDrawerData.fromResponse(it)
                }
            }
        }

        // Registered here and removed in onCleared, tying the upload callbacks to this view
        // model's lifetime.
        UploadManager.addCallback(this)

        selectedTabId = TabEnum.TAB_TYPE_HOME.id
    }

    /**
     * Logs a page view with the current location, then updates the selection. tabId must name a
     * TabEnum constant, since valueOf throws for any other string. For the constant at ordinal 8,
     * a logged-out user gets the gold prompt and the selection stays unchanged.
     */
    override fun onTabSelected(itemId: Int, tabId: String?) {
        if (tabId != null) {
            val cityName = LocationDataManager.getCurrentLocation()?.displayTitle
            val address = LocationDataManager.getCurrentLocation()?.entityName
            // Missing location or city values fall back to 0 for the numeric properties.
            val cityID = LocationDataManager.getCurrentLocation()?.city?.id ?: 0
            val cityCountryID = LocationDataManager.getCurrentLocation()?.city?.countryId ?: 0
            val event = EventFactory.createEvent("Home_Page_Viewed", "Page", tabId, "Page_Source", "")
            event.addProperty("Place_Name", cityName)
            event.addProperty("Saved_Address", address)
            event.addProperty("Deeplink", "")
            event.addProperty("Campaign_ID", "")
            event.addProperty("City_ID", cityID)
            event.addProperty("Deeplink", cityCountryID)
            EventTracker.track(event)
            if (TabEnum.valueOf(tabId).ordinal == 8 && !UserUtils.isUserLoggedIn()) {
                goldPromptTrigger.value = null
            } else {
                selectedTabIndex.value = itemId
            }
        } else {
            selectedTabIndex.value = itemId
        }

        // Tab flags and the gold check use itemId even when the selection was not changed above.
        updateTabFlags(itemId, false)

        (tabBadges.value?.data)?.getOrNull(itemId)?.run {
            // True only for a membership tab with exactly one subtab whose page is PAGE_GOLD_PLAN
            // or PAGE_GOLD_PLAN_V15; posted so it can be called off the main thread.
            isGoldTabSelected.postValue(
                    tabType == TabEnum.TAB_TYPE_MEMBERSHIP
                            && subtabs?.size == 1
                            && subtabs?.getOrNull(0)
                        ?.run {
                            pageType == PageTypeEnum.PAGE_GOLD_PLAN
                                    || pageType == PageTypeEnum.PAGE_GOLD_PLAN_V15
                        } == true
            )
        }
    }

    /**
     * Posts nothing when tabs are not loaded or itemId is outside the filtered list.
     */
    fun updateTabFlags(itemId: Int, isFirstSwipe: Boolean) {
        (tabBadges.value?.data)?.getOrNull(itemId)?.run {
            tabFlagsEvent.postValue(Pair(
                    tabType != TabEnum.TAB_TYPE_SEARCH
                            && tabType != TabEnum.TAB_TYPE_VIDEOS
                            && !(tabType == TabEnum.TAB_TYPE_MEMBERSHIP
                            && subtabs?.size == 1
                            && subtabs?.get(0)?.pageType == PageTypeEnum.PAGE_GOLD_PLAN),
                    isFirstSwipe
            ))
        }
    }

    /**
     * Stops listening for fixes. When not loading the UI is asked to retry; otherwise loading
     * simply ends.
     */
    fun cancelLocationDetection() {
        LocationDataManager.getLocationFetcher().removeListener(this)
        if (!isLoading) {
            retryTrigger.value = null
        } else {
            tabsResource.value = Resource.success(null)
        }
    }

    /**
     * The request time is recorded before fetching so onLocationFound can measure how long
     * detection took.
     */
    fun startLocationDetection() {
        lastLocationRequestTime = System.currentTimeMillis()
        tabsResource.value = Resource.loading()
        LocationDataManager.getLocationFetcher().fetchLocation(this)
    }

    /**
     * Only logs and signals; the observer of latLngFetchTrigger decides how to start detection.
     */
    fun fetchUsingLatLng() {
        LocationTracking.track("fetch_using_lat_lng")
        latLngFetchTrigger.value = null
    }

    /**
     * A null location skips the request but still clears isInitialLoad and ends the manual
     * detection trace. The first request is tagged APP_LAUNCH and later ones APP_HOME.
     */
    fun fetchUsingZomatoLocation(zomatoLocation: ZomatoLocation?) {
        LocationTracking.track("fetch_using_z_loc")
        if (zomatoLocation != null) {
            PerfTracer.startTrace("TAB_REQUEST")
            PerformanceTracer.startTrace("TAB_REQUEST")
            repo.setHomeData(Resource.loading())
            repo.dataFetcher.fetchTabsWithLocation(zomatoLocation, repo.tabCallback,
                    (if (repo.isInitialLoad) LocationSearchSource.APP_LAUNCH else LocationSearchSource.APP_HOME).source,
                    false)
        }
        repo.isInitialLoad = false
        PerfTracer.stopTrace("LOCATION_DETECTION_MANUAL")
        PerformanceTracer.endTrace("LOCATION_DETECTION_MANUAL")
    }

    /**
     * Returns the index within the filtered tab list, not the server list. Returns null when tab
     * is null, tabs are not loaded or no tab has that type; an unknown name makes valueOf throw.
     */
    fun getTabPosition(tab: String?): Int? {
        tab?.let {
            val tabID = TabEnum.valueOf(it)
            tabBadges.value?.data?.let {
                val tabPosition = it.indexOfFirst { tab ->
                    tab.tabType == tabID
                }

                if (tabPosition != -1) {
                    return tabPosition
                }
            }
        }
        return null
    }

    /**
     * Only these two tabId values rebuild the drawer, from the detail data already held by the
     * repo.
     */
    override fun uploadFinished(tabId: Int, location: Int, source: Int, data: Any?, flags: Int, startServiceOnActivityResult: Boolean, locationSource: String?) {
        if (tabId == 1520 || tabId == 1523) {
            repo.detailLiveData.value?.data?.let {
                viewModelScope.launch {
                    (uploadData as MediatorLiveData<DynamicDrawerData>).value = DynamicDrawerData.fromResponse(it)
                }
            }
        }
    }

    override fun uploadStarted(type: Int, status: Int, message: String?, data: Any?) {}

    /**
     * Handles an automatic fix: ends the detection trace, records the distance from the previous
     * fix, and requests tabs for the new position.
     */
    override fun onLocationFound(location: Location) {
        val duration = System.currentTimeMillis() - lastLocationRequestTime
        TraceAttributes.setAttribute("LOCATION_DETECTION_WITH_DATA", true)
        PerfTracer.stopTrace("LOCATION_DETECTION_AUTO")
        PerformanceTracer.endTrace("LOCATION_DETECTION_AUTO")

        // Distance is in meters from Location.distanceBetween, sent with the previous accuracy and
        // how long ago the previous fix was taken.
        if (lastLocationTime != 0L) {
            val results = FloatArray(1)
            Location.distanceBetween(lastLatitude, lastLongitude, location.latitude, location.longitude, results)
            PerformanceTracer.endTrace("LOCATION_CACHE_POTENTIAL_HIT", results[0].toString(), lastAccuracy.toString(),
                (System.currentTimeMillis() - lastLocationTime).toString())
        }

        lastLatitude = location.latitude
        lastLongitude = location.longitude
        lastAccuracy = location.accuracy
        lastLocationTime = location.time

        LocationTracking.track("lat_lng_success", LocationTracking.retryCount.toString())
        // Removing the listener keeps later fixes from sending duplicate tab requests.
        LocationDataManager.getLocationFetcher().removeListener(this)

        // Accuracy is truncated toward zero, so 12.8 becomes 12. The fix time is only sent when
        // accuracy is present.
        val accuracy: Int? = if (location.hasAccuracy()) location.accuracy.toInt() else null
        val locationTime = if (accuracy != null) location.time.toString() else null
        val locationAccuracy = LocationDataManager.getLocationAccuracy(location)
        PerfTracer.startTrace("TAB_REQUEST")
        PerformanceTracer.startTrace("TAB_REQUEST")
        repo.setHomeData(Resource.loading())
        // Coordinates come from the fetcher's lastLatLng rather than from the location argument.
        repo.dataFetcher.fetchTabsWithLatLng(LocationDataManager.getPlaceId(), LocationDataManager.getPlaceType(),
                ZLatLng(LocationDataManager.getLocationFetcher().lastLatLng.latitude,
                        LocationDataManager.getLocationFetcher().lastLatLng.longitude),
                false, accuracy, locationTime, location.altitude, locationAccuracy, repo.tabCallback,
                (if (repo.isInitialLoad) LocationSearchSource.APP_LAUNCH else LocationSearchSource.APP_HOME).source,
                duration)
        repo.isInitialLoad = false
    }

    /**
     * Logs the failure with the retry count before incrementing it, so each log shows the number
     * of earlier failures.
     */
    override fun onLocationError(errorMessage: String?) {
        lastLocationRequestTime = 0

        TraceAttributes.setAttribute("LOCATION_DETECTION_WITH_DATA", false)
        PerfTracer.stopTrace("LOCATION_DETECTION_AUTO")
        PerformanceTracer.endTrace("LOCATION_DETECTION_AUTO")

        LocationTracking.track("lat_lng_fail", LocationTracking.retryCount.toString())
        TrackingEventFactory.newBuilder().apply {
            eventName = "GPSLocationFetchFailed"
            lastLocation = ZomatoLocationManager.lastZomatoLocation
            errorDetails = errorMessage
            EventSender.send(build(), "")
        }

        LocationTracking.retryCount++
        LocationDataManager.getLocationFetcher().removeListener(this)
        // When loading, ends it and shows the location title instead of asking for a retry.
        if (!isLoading) {
            retryTrigger.value = null
        } else {
            tabsResource.value = Resource.success(null)
            locationTitle.value = LocationDataManager.getLocationTitle(true)
        }
    }

    /**
     * Unregisters from both managers and clears the session cache so the next home screen starts
     * fresh.
     */
    override fun onCleared() {
        super.onCleared()
        UploadManager.removeCallback(this)
        HomeSessionCache.data = null
        LocationDataManager.getLocationFetcher().removeListener(this)
    }

    /**
     * Ignores modelClass and always builds a HomeViewModel; asking it for another class fails at
     * the unchecked cast's use site.
     */
    class Factory(val repo: HomeRepo) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeViewModel(repo) as T
        }
    }

    /**
     * Ids 0 and 1 behave the same; any other id throws. Nothing happens until TabBadgeObserver has
     * set an array or when the index is null.
     */
    class BadgeObserver(private val id: Int, private val mediator: MediatorLiveData<BooleanArray>, private val viewModel: HomeViewModel) : Observer<Int> {
        override fun onChanged(t: Int?) {
            when (id) {
                0, 1 -> t?.let { index ->
                    mediator.value?.apply {
                        mediator.value = setValuesInObserver(viewModel, index, this)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Only SUCCESS rebuilds the array, so loading and error keep the previous badges. A tab shows
     * a badge when its checksum is non-blank and differs from the stored one, or when it is the
     * nutrition tab and the cart has items.
     */
    class TabBadgeObserver(val mediator: MediatorLiveData<BooleanArray>) : Observer<Resource<List<Tab>>> {
        override fun onChanged(t: Resource<List<Tab>>?) {
            if (t != null && t.status === Resource.Status.SUCCESS) {
                mediator.value = BooleanArray(t.data?.size ?: 0) { index ->
                    val tab = t.data?.getOrNull(index)
                    val hasNewBadge = tab?.let {
                        val badgeChecksum = it.badgeChecksum
                        !badgeChecksum.isNullOrBlank()
                                && badgeChecksum != TabBadgePreferences.getPreferences().getString(it.trackId, "")
                    } ?: false

                    val hasCartItems = tab?.id == TabEnum.TAB_TYPE_NUTRITION.id
                            && NutritionCartManager.getTotalItemsInCartBlocking() != 0

                    hasNewBadge || hasCartItems
                }
            }
        }
    }

    object ResourceDataMapper : Function<Resource<DrawerResponse>, DrawerResponse?> {
        override fun apply(arg: Resource<DrawerResponse>): DrawerResponse? {
            return arg.data
        }
    }

    object SuccessDataMapper : Function<Resource<HomeTabsResponse>, HomeTabsResponse?> {
        override fun apply(arg: Resource<HomeTabsResponse>): HomeTabsResponse? {
            arg.run {
                return if (status === Resource.Status.SUCCESS) {
                    data
                } else {
                    null
                }
            }
        }
    }

    /**
     * Yields null when the resource has no data or no redData, and the user's flag otherwise.
     */
    object RedEnabledMapper : Function<Resource<HomeTabsResponse>, Boolean?> {
        override fun apply(arg: Resource<HomeTabsResponse>): Boolean? {
            return arg.data?.let {
                it.redData?.isUserRedEnabled
            } ?: run {
                null
            }
        }
    }

    /**
     * The safe cast returns null for any floating view data that is not ToggleData.
     */
    object ToggleDataMapper : Function<Resource<HomeTabsResponse>, ToggleData?> {
        override fun apply(arg: Resource<HomeTabsResponse>): ToggleData? {
            return arg.data?.tabFloatingViewData?.floatingViewData as? ToggleData
        }
    }

    object SnippetHeaderMapper : Function<Resource<HomeTabsResponse>, SnippetHeaderData?> {
        override fun apply(arg: Resource<HomeTabsResponse>): SnippetHeaderData? {
            return arg.data?.searchSnippetHeaderData
        }
    }
}
