/*
 * Handles the story-fetch resource, whose data pairs the clicked story id with the response. On
 * success it builds piggyback entries, attaches story collections, opens the stories activity at
 * the clicked story and schedules a refresh. Loading and error states update the thumbnail's
 * loading indicator.
 */
package app.home.listeners

import android.os.Handler
import androidx.lifecycle.Observer
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.zStories.ZStoriesActivity
import com.library.zomato.ordering.zStories.ZStoriesPiggybackWrapper
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.OpenStoryClickActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

class HomeZStoriesObserver(private val fragment: HomeListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The generic cast is unchecked: only the Resource type is verified at runtime, and other
        // values are ignored.
        value.let { it as? Resource<Pair<String?, ZStoriesResponseData?>> }?.let { status ->
            when(status.status) {
                Resource.Status.SUCCESS -> {
                    // One entry per view-model story, in order; postBodyId is null unless the
                    // click action carries OpenStoryClickActionData.
                    val list = ArrayList<ZStoryPiggybackData>()
                    fragment.viewModel.zStories.forEach {
                        val storyData = it as? V2ImageTextSnippetDataType17
                        val id = storyData?.id ?: ""
                        val postBodyId = (storyData?.clickAction?.actionData as? OpenStoryClickActionData)?.postBody
                        list.add(ZStoryPiggybackData(0, id, postBodyId, null, null))
                    }

                    // Each collection goes to the first entry whose storyId equals its id;
                    // collections with no match are dropped.
                    status.data?.second?.storyCollections?.takeIf{it.isNotEmpty()}?.let { storyCollections ->
                        storyCollections.forEach { collectionData ->
                            list.firstOrNull{ collectionData.id == it.storyId }?.apply { lockDownStoryData = collectionData }
                        }
                    }

                    if (list.size > 0) { // Prepare list of stories and open Story Detail Page with the clicked story opened first
                        // Index within the first rail that holds the clicked id, and 0 when
                        // nothing matches; for example, a clicked id at position 2 of the story
                        // rail gives 2.
                        var firstStoryToOpenIndex = 0
                        run storiesLoop@ {
                            fragment.adapter.userTriggeredItemPositions?.forEachIndexed { _, item ->
                                if (item is HorizontalRvData) {
                                    item.horizontalListItems?.takeIf { it.getOrNull(0) is V2ImageTextSnippetDataType17 }
                                        ?.forEachIndexed { index, data ->
                                            if ((data as? V2ImageTextSnippetDataType17)?.id == status.data?.first) {
                                                firstStoryToOpenIndex = index
                                                // Returning to the storiesLoop label ends both loops
                                                // at the first match.
                                                return@storiesLoop
                                            }
                                        }
                                }

                            }
                        }

                        // The stories activity is started only while the host activity is neither
                        // finishing nor destroyed.
                        fragment.activity?.takeIf { !it.isFinishing and !it.isDestroyed }?.apply {
                            startActivity(
                                ZStoriesActivity.createIntent(
                                    this,
                                    ZStoriesPiggybackWrapper(list, firstStoryToOpenIndex)
                                )
                            )
                        }

                        // Posted whether or not the activity was started, and runs after 200 ms on
                        // the current thread's looper.
                        Handler().postDelayed(ZStoriesRefreshRunnable(fragment,status), 200)
                    }
                }
                // On error, the story stored as clicked in the view model goes back to UNCLICKED;
                // loading marks the id taken from the resource pair.
                Resource.Status.ERROR -> fragment.updateImageLoadingState(ProgressiveImageView.Status.UNCLICKED, fragment.viewModel.clickedZStoryId)
                Resource.Status.LOADING -> fragment.updateImageLoadingState(ProgressiveImageView.Status.LOADING, status.data?.first)
            }
        }
    }
}
