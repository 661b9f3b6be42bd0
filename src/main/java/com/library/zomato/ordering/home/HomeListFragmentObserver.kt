/*
 * Reacts to LiveData changes for the home list fragment, using a branch number fixed at
 * construction. Branches 0, 1, 3 and 4 only refresh the fragment. Branch 2 reorders the story
 * snippets: it reads the watched story ids from preferences, lets the view model rebuild its story
 * list from them, marks matching snippets as clicked, and hands the rebuilt list back to the
 * fragment. The owner is cast to HomeListFragment on every change, so it must be one.
 */
package com.library.zomato.ordering.home

import androidx.lifecycle.Observer
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import lib.common.utils.helpers.Prefs
import java.util.LinkedList

class HomeListFragmentObserver<T>(val branch: Int, val owner: Any) :
    Observer<T> {
    override fun onChanged(value: T) {
        // A branch outside 0 to 4 throws before the owner is cast.
        if (branch !in 0..4) throw NullPointerException()
        val thiz = owner as HomeListFragment
        when (branch) {
            0 -> {
                thiz.refresh()
            }
            1 -> {
                thiz.refresh()
            }
            2 -> {
                val snippetList: ArrayList<V2ImageTextSnippetDataType17>?
                try {
                    snippetList = thiz.getType17Snippets() as? ArrayList<V2ImageTextSnippetDataType17>
                    // The stored ids form one string joined by '#', so "a#b" splits into ["a",
                    // "b"]. When the stored value is empty, the branch returns and leaves every
                    // list untouched.
                    val watchedStoryIds: String = Prefs.getString("watched_stories_catch", "")
                    if (watchedStoryIds.isEmpty()) return
                    val watchedStories = ArrayList<String>()
                    if (watchedStoryIds.isNotEmpty()) {
                        watchedStories.addAll(watchedStoryIds.split("#"))
                    }
                    val swappedStories = LinkedList<V2ImageTextSnippetDataType17>()
                    // The view model fills swappedStories from zStories using the whole id string.
                    // The next two lines clear zStories and refill it with that result, so the
                    // view model and the fragment end up with the same order.
                    thiz.viewModel.swapAndUpdateZStoryLine(
                        swappedStories,
                        watchedStoryIds,
                        thiz.viewModel.zStories
                    )
                    thiz.viewModel.zStories.removeAll(thiz.viewModel.zStories)
                    thiz.viewModel.zStories.addAll(swappedStories)
                    // Watched stories are marked as clicked and moved to the end of the list
                    watchedStories.takeIf { it.isNotEmpty() }?.forEach { storyId ->
                        if (snippetList != null) {
                            // A found snippet is removed and then appended. With ids ["b"] and a
                            // list [a, b, c], the result is [a, c, b].
                            snippetList.find { it.id == storyId }?.let { snippet ->
                                snippet.loadingState = ProgressiveImageView.Status.CLICKED
                                snippetList.remove(snippet)
                                snippetList.add(snippetList.size, snippet)
                            }
                        }
                    }
                    // The fragment is given swappedStories, the list the view model built.
                    thiz.setType17Snippets(swappedStories)
                } catch (e: Exception) {
                    // Any exception during the reordering is logged and not rethrown, and changes
                    // made before it stay in place.
                    ZCrashLogger.logException(e)
                }
                return
            }
            3 -> {
                thiz.refresh()
                return
            }
            4 -> {
                thiz.refresh()
            }
        }
    }
}
