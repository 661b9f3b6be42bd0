/*
 * Sends saved story state (collections, story positions, read status and progress) straight to the
 * DAO as suspend calls, and runs network fetches of story details in coroutines on a scope
 * supplied from outside. attachScope must be called before getZStoryDetails, because the fetch is
 * launched on that scope. The fetched Resource is posted to the LiveData returned by
 * getStoriesLiveData. The private handler posts an error Resource to that same LiveData for
 * failures other than cancellation.
 */
package com.library.zomato.ordering.zStories

import androidx.lifecycle.MutableLiveData
import app.stories.StoriesNetworkSource
import app.stories.StoriesRepository
import app.stories.db.ZStoriesDao
import app.stories.db.ZStoryPosition
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ZStoriesRepository(
    private val iZStoryDataFetcher: StoriesNetworkSource,
    private val zStoriesDAO: ZStoriesDao
): StoriesRepository {

    /**
     * Holds the latest fetch coroutine so that the next request can cancel it.
     */
    private var job: Job? = null
    /**
     * Stays null until attachScope is called; while it is null, getZStoryDetails launches nothing
     * and job stays null.
     */
    private var scope: CoroutineScope? = null
    private val responseLiveData = MutableLiveData<Resource<ZStoriesResponseData>>()
    private val exceptionHandler: ExceptionHandler = ExceptionHandler(this)

    override suspend fun fetchStoryById(id: String): ZStoryPosition? {
        return zStoriesDAO.fetchStoryById(id)
    }

    override suspend fun updateStoryStatus(id: String, value: Boolean) {
        zStoriesDAO.updateStoryStatus(id, value)
    }

    override fun getZStoryDetails(
        storyId: String,
        postBody: String?,
        deeplinkParamsMap: Map<String, Any>?
    ) {
        // Cancels any earlier fetch so an older network call does not keep running alongside the
        // new one.
        job?.cancel()

        job = scope?.launch(Dispatchers.Default + exceptionHandler) {
            val response = iZStoryDataFetcher.fetchStoriesNetwork(
                storyId,
                postBody,
                deeplinkParamsMap
            )

            // Launched on the shared scope rather than as a child of job, so the response is
            // posted from the main dispatcher.
            scope?.launch(Dispatchers.Main) {
                responseLiveData.postValue(response)
            }
        }
        job?.start()
    }

    override fun getStoriesLiveData() = responseLiveData

    override fun attachScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override suspend fun fetchCurrentStoryIndex(storyId: String): Int {
        // Falls back to 0 when no saved position exists; for example, a story id that was never
        // saved gives index 0.
        return zStoriesDAO.fetchStoryById(storyId)?.index ?: 0
    }

    override suspend fun saveCollection(collection: ZStoriesCollectionData) {
        zStoriesDAO.saveCollection(collection)
    }

    override suspend fun updateStoryProgress(currentStoryId: String, lastIndex: Int) {
        zStoriesDAO.updateStoryProgress(currentStoryId, lastIndex)
    }

    // Publishes an error resource for every failure except cancellation
    private class ExceptionHandler(private val repository: ZStoriesRepository) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            exception.printStackTrace()
            // Cancellation is expected whenever getZStoryDetails replaces a running job, so it
            // must not reach observers as an error.
            if (exception !is CancellationException)
                repository.responseLiveData.postValue(Resource.error())
        }
    }
}
