/*
 * Drives load-more paging for the dashboard list. It reports from the view model's pagination
 * state whether another page exists and supplies the loading row view. On request it builds a page
 * request from that same state and sends it. The reply is handed to a callback built on the
 * repository, after the repository's tertiary result has been set to loading here.
 */
package app.edition.dashboard.listeners

import android.content.Context
import app.edition.api.EditionDeepLinkRouter
import app.edition.common.views.EditionLoadMoreView
import app.edition.dashboard.TertiaryLoadCallback
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.models.EditionDashboardRequestModel
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

class PaginationHandler(private val fragment: EditionDashboardFragment) : UniversalAdapter.LoadMoreListener {
    override fun isLoadMoreEnabled(): Boolean {
        // A missing flag counts as no more pages, so the list stops offering load-more until a
        // state with isMoreAvailable true is stored.
        return fragment.viewModel.paginationState.isMoreAvailable ?: false
    }

    override fun createLoadingView(context: Context): LoadMoreView {
        return EditionLoadMoreView(context, this)
    }

    override fun loadNextPage(data: Any?) {
        EditionDashboardFragment.updateSwitchState(fragment, false, false)
        fragment.viewModel.let {
            val repository = it.repository
            val page = it.paginationState
            // The first field is null, and the rest are copied unchanged from the stored
            // pagination state.
            val requestModel = EditionDashboardRequestModel(null, page.dateID, page.isMoreAvailable, page.startSequence,
                    page.startDate, page.startFile, page.transactionType)
            // Loading is posted before the call is enqueued, and postValue lets this run off the
            // main thread.
            repository.tertiaryResult.postValue(Resource.loading())
            repository.service.postDashboard(EditionDeepLinkRouter.LIFECYCLE_PAGE_URL, requestModel)
                    .enqueue(TertiaryLoadCallback(repository))
        }
    }
}
