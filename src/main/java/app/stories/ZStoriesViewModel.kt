package app.stories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.stories.db.ZStoryPosition
import com.library.zomato.ordering.zStories.SaveStoryInDbCoroutine
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData
import com.zomato.commons.network.Resource
import kotlinx.coroutines.launch
import lib.order.core.analytics.Analytics

/**
 * One story of the story page: its collection (handed over by the home feed, else fetched from the
 * stories endpoint) and the user's place in it, kept through the repository.
 */
class ZStoriesViewModel(val repository: StoriesRepository) : ViewModel(), StoriesDataSource {

    private var storyId: String? = null
    private val collection = MediatorLiveData<Resource<ZStoriesCollectionData>>()

    init {
        repository.attachScope(viewModelScope)
        // The fetched answer holds the collections asked for: this story's is the one of its id.
        collection.addSource(repository.getStoriesLiveData()) { response ->
            collection.value = when (response.status) {
                Resource.Status.SUCCESS -> response.data?.storyCollections?.firstOrNull { it.id == storyId }
                    ?.takeIf { !it.stories.isNullOrEmpty() }
                    ?.let { Resource.success(it) } ?: Resource.error(response.message)
                Resource.Status.ERROR -> Resource.error(response.message)
                Resource.Status.LOADING -> Resource.loading()
            }
        }
    }

    /** Shows the story: the collection handed over with it when it has pages (kept on the device), else fetched. */
    fun load(data: ZStoryPiggybackData) {
        storyId = data.storyId
        val given = data.lockDownStoryData
        if (given != null && !given.stories.isNullOrEmpty()) {
            collection.value = Resource.success(given)
            viewModelScope.launch { SaveStoryInDbCoroutine(this@ZStoriesViewModel, given)() }
        } else {
            collection.value = Resource.loading()
            repository.getZStoryDetails(data.storyId.orEmpty(), data.postBody, null)
        }
    }

    override fun getCollectionLiveData() = collection

    override suspend fun fetchStoryById(id: String): ZStoryPosition? = repository.fetchStoryById(id)

    override suspend fun getStoryPosition(id: String) = repository.fetchCurrentStoryIndex(id)

    override suspend fun updateStoryProgress(id: String, pos: Int) = repository.updateStoryProgress(id, pos)

    override suspend fun updateStoryStatus(id: String, isCompleted: Boolean) = repository.updateStoryStatus(id, isCompleted)

    override fun trackStoryEvent(id: String, event: String, data: Map<String, Any?>) =
        Analytics.logInfo(event, "stories", id, data.entries.joinToString { "${it.key}=${it.value}" }, "")

    class Factory(private val repository: StoriesRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ZStoriesViewModel(repository) as T
    }
}
