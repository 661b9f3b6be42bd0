package com.library.zomato.ordering.feed.ui.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.commons.events.EventManager
import app.feed.action.FeedActionManager
import app.review.ReviewUserActionObservable
import com.library.zomato.ordering.feed.data.curator.FeedDataCurator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/** A feed's view model: it loads the feed's posts through the curator on the network context. */
open class BaseFeedViewModel(
    protected val feedDataCurator: FeedDataCurator,
    protected val eventManager: EventManager,
    protected val feedActionManager: FeedActionManager,
    protected val reviewUserActionObservable: ReviewUserActionObservable,
    private val networkCoroutineContext: CoroutineDispatcher
) : ViewModel() {

    private val postsData = MutableLiveData<List<FeedDataCurator.FeedPost>>()
    val postsLiveData: LiveData<List<FeedDataCurator.FeedPost>> = postsData

    /** A failed fetch leaves the posts as they were. */
    fun loadPosts(userId: Int) {
        viewModelScope.launch(networkCoroutineContext) {
            feedDataCurator.fetchPosts(userId)?.let { postsData.postValue(it) }
        }
    }
}
