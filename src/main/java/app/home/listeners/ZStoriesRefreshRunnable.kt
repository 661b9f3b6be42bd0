package app.home.listeners

import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView

/** Once the story page has opened: the clicked story in the home rail stops loading and shows as seen. */
class ZStoriesRefreshRunnable(
    private val fragment: HomeListFragment,
    private val status: Resource<Pair<String?, ZStoriesResponseData?>>
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.updateImageLoadingState(ProgressiveImageView.Status.CLICKED, status.data?.first)
    }
}
