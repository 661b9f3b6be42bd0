package app.home.listeners

import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17

/**
 * At the start of a story session: the story rail's first story is shown as not yet seen (its
 * state, unclicked when it had none), once the list has settled, while the page is still there.
 */
class FirstStoryRunnable(
    private val storyData: V2ImageTextSnippetDataType17,
    private val status: ProgressiveImageView.Status?,
    private val fragment: HomeListFragment
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.updateImageLoadingState(status ?: ProgressiveImageView.Status.UNCLICKED, storyData.id)
    }
}
