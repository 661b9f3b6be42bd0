/*
 * Holds home-screen data for observers in two LiveData streams: tab data set through tabCallback
 * and setHomeData, and paged detail data set through responseCallback and fetchPage. A successful
 * tab response updates LocationStore, saves the returned location to ZLocationDB on an IO
 * coroutine, writes two Prefs values, and resets the HomeTracking failure count and session id. An
 * error increments that count. fetchPage reads the page token from the last stored detail
 * response, so each page request depends on the previous result.
 */
package com.application.zomato.tabbed.home

import androidx.lifecycle.MutableLiveData
import com.application.zomato.db.ZLocationDB
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.common.utils.helpers.Prefs
import lib.common.utils.perf.TraceHelper
import lib.consumer.app.tabbed.data.DetailResponseCallback
import lib.consumer.app.tabbed.data.HomeDataFetcher
import lib.consumer.app.tabbed.data.HomeTracking
import lib.consumer.app.tabbed.data.TabResponseCallback
import lib.consumer.app.tabbed.models.HomePageResponse
import lib.consumer.app.tabbed.models.HomeTabsResponse
import lib.order.core.analytics.Analytics
import lib.order.core.ordering.location.LocationStore
import tracing.perf.PerformanceTracer
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HomeRepo(val dataFetcher: HomeDataFetcher) {

    var homeLiveData: MutableLiveData<Resource<HomeTabsResponse>> = MutableLiveData()
    var detailLiveData: MutableLiveData<Resource<HomePageResponse>> = MutableLiveData()
    var isInitialLoad: Boolean = true

    /**
     * The failure count is reported before it is incremented, so the first failure reports 0. On
     * success, the TAB_REQUEST trace is closed and TAB_PARSED is opened, and the count is reported
     * and then reset along with a new sessionId.
     */
    val tabCallback: TabResponseCallback = object : TabResponseCallback {
        override fun onError(response: HomeTabsResponse?) {
            TraceHelper.stopTrace("TAB_REQUEST")
            PerformanceTracer.endTrace("TAB_REQUEST")

            setHomeData(Resource.error(data = response))
            HomeTracking.track(HomeTracking.source, "api_cal_fail", HomeTracking.failureCount.toString())
            HomeTracking.failureCount++
        }

        override fun onSuccess(response: HomeTabsResponse) {
            TraceHelper.stopTrace("TAB_REQUEST")
            PerformanceTracer.endTrace("TAB_REQUEST")
            TraceHelper.startTrace("TAB_PARSED")
            PerformanceTracer.startTrace("TAB_PARSED")
            response.location?.let {
                LocationStore.store.setLocation(it)
            }

            setHomeData(Resource.success(response))
            HomeTracking.track(HomeTracking.source, "api_call_success",HomeTracking.failureCount.toString())
            HomeTracking.failureCount = 0
            HomeTracking.sessionId = UUID.randomUUID().toString()
        }
    }

    /**
     * On success, a refresh is told apart from a first load by whether homeLiveData already holds
     * data, so that check must stay before the assignment at the end. Prefs are written for every
     * status: a resource without data writes false and 0, overwriting earlier values.
     */
    fun setHomeData(resource: Resource<HomeTabsResponse>) {
        when(resource.status) {
            Resource.Status.SUCCESS -> {
                resource.data?.location?.let { location ->
                    GlobalScope.launch(Dispatchers.IO + CrashLogHandler()) {
                        val zLocationDb = ZLocationDB.instance!!
                        zLocationDb.locationDao().insert(location)
                    }
                }
                if(homeLiveData.value?.data != null) {
                    Analytics.logInfo("home_page_refreshed", "home_tab", "", "", "passive")
                } else {
                    Analytics.logInfo("home_page_loaded", "home_tab", "", "", "passive")
                }
            }
            Resource.Status.ERROR -> {
                Analytics.logInfo("home_page_load_failed", "home_tab", "", "", "passive")
            }
            else -> {
            }
        }
        Prefs.putBoolean("is_user_red", resource.data?.redData?.isUserRedEnabled ?: false)
        Prefs.putInt("show_manage_id_option", resource.data?.showManageIdOption ?: 0)
        // Set through value, which LiveData requires to happen on the main thread.
        homeLiveData.value = resource
    }

    /**
     * Keyed as CoroutineExceptionHandler, so uncaught exceptions of the launched coroutine reach
     * ZCrashLogger.
     */
    class CrashLogHandler: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ZCrashLogger.logException(exception)
        }
    }

    /**
     * An error replaces the stored data with null and the message "", so the next fetchPage sends
     * an empty token.
     */
    val responseCallback: DetailResponseCallback = object : DetailResponseCallback {
        override fun onError(response: HomePageResponse?) {
            detailLiveData.value = Resource.error("", null)
        }

        override fun onSuccess(response: HomePageResponse) {
            detailLiveData.value = Resource.success(response)
        }
    }

    /**
     * Uses the pageToken of the last stored detail response, or "" when there is none yet or after
     * an error.
     */
    fun fetchPage(page: Int) {
        val titleUrl = detailLiveData.value?.data?.pageToken ?: ""
        dataFetcher.loadPage(page, titleUrl, responseCallback)
    }
}
