/*
 * Feeds home-screen LiveData from network calls and saves story collections through the DAO.
 * Search results come back through a callback and are written straight to LiveData as loading,
 * then success or error, with analytics and trace markers around the request. Stories are fetched
 * in a coroutine on the IO dispatcher and delivered on Main. Coroutine work runs only after
 * `scope` is assigned. The two exception handlers differ in what they do on failure: a failed
 * story fetch becomes an error Resource, while a failed save is only logged.
 */
package com.library.zomato.ordering.home.repo

import androidx.lifecycle.MutableLiveData
import lib.common.utils.network.ResponseCallback
import lib.order.core.analytics.Analytics
import f.a.a.a.h.remote.HomeDataSource
import f.a.a.a.h.remote.SearchRepo
import tracing.perf.PerformanceTracer
import app.ordering.library.core.profiling.PrimaryProfileCallback
import app.ordering.library.core.profiling.SecondaryProfileCallback
import app.ordering.library.core.stories.db.StoryDao
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.utils.ProfilingHelper
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HomeRepository(private val dataFetcher: SearchRepo, private val storyDao: StoryDao?) : HomeDataSource {
    /**
     * Must be assigned before setCollections or setLocation can do anything; while it is null,
     * launchTask returns null and the work is silently skipped.
     */
    override var scope: CoroutineScope? = null
    /**
     * Holds the in-flight story fetch so that a later setLocation call can cancel it, keeping only
     * the newest request alive.
     */
    private var zStoryJob: Job? = null

    override val searchResults: MutableLiveData<Resource<SearchAPIResponse>> = MutableLiveData()
    override val zStories = MutableLiveData<Resource<ZStoriesResponseData>>()

    private val errorHandler = ErrorHandler(this)
    private val loggingHandler = LoggingExceptionHandler()

    override fun setCollections(stories: List<ZStoriesCollectionData>) {
        launchTask(loggingHandler) {
            storyDao?.saveStories(stories)
        }
    }

    override fun setLocation(storyId: String, postBody: String?) {
        // Cancelling first stops an older, slower fetch from overwriting the result of the newer
        // one.
        zStoryJob?.cancel()
        zStoryJob = launchTask(errorHandler) {
            val storyData = dataFetcher.fetchStories(storyId, postBody.orEmpty())
            // Delivered on the main dispatcher within this job, so cancelling the job also stops delivery
            withContext(Dispatchers.Main) {
                zStories.value = storyData
            }
        }
        zStoryJob?.start()
    }

    override fun setRequestData(searchResultsAPIRequestData: BaseSearchResultsRepo.SearchResultsAPIRequestData) {
        // setValue must run on the main thread, so callers of this method must be on it as well.
        searchResults.value = Resource.loading()
        Analytics.trackStart("O2_HOME_REQUEST")
        PerformanceTracer.startTrace("O2_HOME_REQUEST")
        dataFetcher.fetchSearchResults(searchResultsAPIRequestData, object : ResponseCallback<SearchAPIResponse> {
            override fun onSuccess(result: SearchAPIResponse) {
                Analytics.trackEnd("O2_HOME_REQUEST")
                PerformanceTracer.endTrace("O2_HOME_REQUEST")
                // The request trace closes and a separate parse trace opens before observers
                // receive the data, so the time spent handling the result is measured on its own.
                Analytics.trackStart("O2_HOME_PARSED")
                PerformanceTracer.startTrace("O2_HOME_PARSED")
                searchResults.value = Resource.success(result)
            }

            override fun onFailure(error: Throwable?) {
                Analytics.trackEnd("O2_HOME_REQUEST")
                PerformanceTracer.endTrace("O2_HOME_REQUEST")
                // A null throwable gives an error Resource with a null message.
                searchResults.value = Resource.error(error?.message)
            }
        })

    }

    override fun setCity(cityId: Long, networkType: String) {
        // Each profiling call is timed from just before it is enqueued
        ProfilingHelper.profilingService.value.getPrimaryProfile(cityId).enqueue(PrimaryProfileCallback(System.currentTimeMillis(), cityId, networkType))
        ProfilingHelper.profilingService.value.getSecondaryProfile(cityId).enqueue(SecondaryProfileCallback(System.currentTimeMillis(), cityId, networkType))
    }

    // Runs the block on the IO dispatcher in the repository scope; null while no scope is set
    fun launchTask(element: CoroutineContext.Element, block: suspend () -> Unit): Job? = scope?.launch(Dispatchers.IO + element) { block() }

    /**
     * Logs every uncaught exception from a story fetch and, unless it is a cancellation, publishes
     * an error Resource to observers. It uses postValue because the handler may run on an IO
     * thread rather than the main thread.
     */
    private class ErrorHandler(private val repository: HomeRepository) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ZCrashLogger.logException(exception)

            if (exception !is CancellationException) {
                repository.zStories.postValue(Resource.error())
            }
        }
    }

    /**
     * Only logs the failure and changes no LiveData, so a failed story save is invisible to
     * observers.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ZCrashLogger.logException(exception)
        }
    }
}
