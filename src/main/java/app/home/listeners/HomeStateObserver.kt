/*
 * Turns each home feed resource update into fragment UI changes, choosing the reaction by status
 * and by the view model's request-type ordinal. Loading and error states switch overlay types or
 * load-more indicators. Success replaces or appends the list, notifies the parent, records parse
 * and render traces and checks the nutrition cart button. A success may also schedule a delayed,
 * one-time open of the first story rail item, gated by a stored preference flag.
 */
package app.home.listeners

import android.os.Handler
import androidx.lifecycle.Observer
import tracing.perf.PerformanceTracer
import lib.common.utils.helpers.Prefs
import lib.order.core.analytics.Analytics
import base.ui.loadmore.LoadMoreErrorData
import base.ui.loadmore.LoadMoreStartedData
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.nutrition.helpers.showNutritionCartButtonIfNeeded
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container
import com.zomato.ui.lib.utils.executeAfterAllRvAnimationsAreFinished as executeAfterRvAnimations
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.ErrorType1Renderer.ErrorType1RVData

class HomeStateObserver(
    private val fragment: HomeListFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Non-Resource emissions, including null, are ignored.
        val res = value as? Resource<*> ?: return

        when (res.status) {
            Resource.Status.LOADING -> {
                // The request type's ordinal decides how overlay and adapter are updated
                when (fragment.viewModel.requestType.ordinal) {
                    // Ordinal 0 empties both the pill row and the main list before switching the
                    // overlay to type 3; requireView throws if the fragment has no view.
                    0 -> {
                        fragment.resetRefreshState()
                        fragment.requireView().findViewById<HorizontalPillView>(R.id.horizontalPillView).adapter.clearData()
                        fragment.adapter.clearData()
                        fragment.homeNitroOverlay.setOverlayType(3)
                    }
                    // Ordinal 1 only changes the overlay type and leaves the current list on
                    // screen.
                    1 -> fragment.homeNitroOverlay.setOverlayType(0)
                    2 -> {
                        fragment.resetRefreshState()
                        fragment.adapter.updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.STARTED)
                    }
                    // Ordinal 3 differs from ordinal 2 by passing a LoadMoreStartedData payload
                    // along with the started state.
                    3 -> {
                        fragment.resetRefreshState()
                        fragment.adapter.updateLoadMoreState(
                            UniversalAdapter.LoadMoreRequestState.STARTED,
                            LoadMoreStartedData()
                        )
                    }
                }
            }
            Resource.Status.ERROR -> {
                val message = res.message
                when (fragment.viewModel.requestType.ordinal) {
                    // Ordinals 0 and 1 both mutate the overlay's existing data to type 1 with
                    // error content; if that data is null, setItem receives null.
                    0 -> {
                        val overlay = fragment.homeNitroOverlay
                        overlay.setItem(overlay.data?.apply {
                            overlayType = 1
                            noContentViewData = fragment.getErrorViewData(message)
                        })
                    }
                    1 -> {
                        fragment.resetRefreshState()
                        val overlay = fragment.homeNitroOverlay
                        overlay.setItem(overlay.data?.apply {
                            overlayType = 1
                            noContentViewData = fragment.getErrorViewData(message)
                        })
                    }
                    // Ordinal 2 passes the raw message as errorMessage, whereas ordinal 3 wraps it
                    // in LoadMoreErrorData.
                    2 -> fragment.adapter.updateLoadMoreState(
                        UniversalAdapter.LoadMoreRequestState.ERROR,
                        errorMessage = message
                    )
                    3 -> fragment.adapter.updateLoadMoreState(
                        UniversalAdapter.LoadMoreRequestState.ERROR,
                        LoadMoreErrorData(message)
                    )
                }
            }
            Resource.Status.SUCCESS -> {
                // SUCCESS requires non-null data; the cast to a list of UniversalRvData is
                // unchecked, so wrong element types only fail later.
                val list = res.data!! as List<UniversalRvData>
                // Closes the parse trace and opens the render trace in both tracers; the render
                // trace is stopped once the recycler view's running animations finish.
                Analytics.stopTrace("O2_HOME_PARSED")
                PerformanceTracer.endTrace("O2_HOME_PARSED")
                Analytics.startTrace("O2_HOME_RENDERED")
                PerformanceTracer.startTrace("O2_HOME_RENDERED")
                fragment.view?.findViewById<Container>(R.id.homeRecyclerView)?.executeAfterRvAnimations {
                    Analytics.stopTrace("O2_HOME_RENDERED")
                    PerformanceTracer.endTrace("O2_HOME_RENDERED")
                }
                // Overlay type 0 and load-more FINISHED are applied for every request type before
                // the list is updated.
                fragment.homeNitroOverlay.setOverlayType(0)
                fragment.adapter.updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.FINISHED)
                when (fragment.viewModel.requestType.ordinal) {
                    0 -> {
                        fragment.getFromParent(HomeListFragment.ParentInteraction::class.java)?.onHomeLoaded()
                        // An error item is reported to the parent only in short lists: for
                        // [header, ErrorType1RVData titled "X"], onHomeError gets "X", but with
                        // three items nothing is reported.
                        if (list.size <= 2) {
                            list.firstOrNull { it is ErrorType1RVData }?.let { errorItem ->
                                fragment.getFromParent(HomeListFragment.ParentInteraction::class.java)
                                    ?.onHomeError((errorItem as? ErrorType1RVData)?.errorData?.title?.text)
                            }
                        }
                        fragment.adapter.setData(list)
                    }
                    1 -> {
                        fragment.resetRefreshState()
                        fragment.adapter.setData(list)
                    }
                    // Ordinal 2 appends the new page; the other ordinals replace the whole list.
                    2 -> fragment.adapter.addData(list)
                    3 -> fragment.adapter.setData(list)
                }

                val fetcherType = fragment.getFetcherType()
                val homeRecyclerView: Container = fragment.requireView().findViewById(R.id.homeRecyclerView)
                val nutritionCartButton = fragment.nutritionCartButton
                // The nutrition cart button check and the loaded flag run for every request type,
                // after the adapter has been updated.
                fragment.showNutritionCartButtonIfNeeded(fetcherType, homeRecyclerView, nutritionCartButton, fragment.viewModel)
                fragment.setDataLoaded(true)

                // Scans the adapter's items after the update for horizontal rails whose first item
                // is a V2ImageTextSnippetDataType17; only the first such rail is used below.
                val storyRails = fragment.adapter.userTriggeredItemPositions.filter {
                    it is HorizontalRvData && it.horizontalListItems?.getOrNull(0) is V2ImageTextSnippetDataType17
                }
                (storyRails.firstOrNull() as? HorizontalRvData)?.horizontalListItems?.let { items ->
                    val storyData = items[0] as? V2ImageTextSnippetDataType17
                    // A null loading state counts the same as UNCLICKED in the check below.
                    val status = storyData?.loadingState
                    // Runs only once per story session, while the first story is still unclicked
                    if (Prefs.getBoolean("is_story_session_new", true) && storyData != null &&
                        (status == ProgressiveImageView.Status.UNCLICKED || status == null)
                    ) {
                        // The flag is cleared before posting, so later successes skip this block
                        // while it stays false; the runnable runs after 500 ms on the current
                        // thread's looper.
                        Prefs.putBoolean("is_story_session_new", false)
                        Handler().postDelayed(FirstStoryRunnable(storyData, status, fragment), 500)
                    }
                }
            }
            else -> {
            }
        }
    }
}
