/*
 * Converts each network Resource of CrystalResponse into view-model state and then returns the
 * response data unchanged. It implements the androidx Function interface and switches on the
 * status ordinal. The success branch stores the server timestamp, queues or runs a response-update
 * action and reschedules polling on the view model's handler. The error branch shows an overlay,
 * and the loading branch shows default overlays and the loader only when the loader is not already
 * visible.
 */
package app.crystal.viewmodel

import android.os.Handler
import android.os.Looper
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import com.zomato.commons.network.Resource
import commons.livedata.Event
import com.library.zomato.ordering.crystalrevolution.viewmodel.ResponseUpdateLambda
import androidx.arch.core.util.Function
import java.util.concurrent.TimeUnit

class CrystalResponseMapper(
    val viewModel: CrystalViewModel
) : Function<Resource<CrystalResponse>, CrystalResponse?> {
    override fun apply(input: Resource<CrystalResponse>): CrystalResponse? {
        when(input.status.ordinal) {
            // success
            0 -> {
                viewModel.serverTimestamp = input.data?.serverTimestamp
                viewModel.pendingAction = ResponseUpdateLambda(this, input)
                // A response counts as empty when it has no order details, no map data and a null
                // or empty item list. In that case the empty event fires and the pending action is
                // not run, even if the view model is dismissed.
                if(input.data?.orderDetails == null && input.data?.mapData == null && (input.data?.items == null || input.data?.items?.size ?: 0 < 1)) {
                    viewModel.emptyResponseEvent.value = Event(true)
                } else if(viewModel.dismissed) {
                    // When the view model is dismissed, the stored update runs at once and is then
                    // cleared. Otherwise it stays in pendingAction for later.
                    viewModel.pendingAction?.invoke()
                    viewModel.pendingAction = null
                }

                val pollingData = input.data?.orderDetails?.pollingData
                // The previous poll is removed on every successful response, so only one poll is
                // ever queued. A response without polling data therefore stops polling.
                val existingCallback = viewModel.refreshRunnable
                existingCallback?.apply {
                    viewModel.handler?.removeCallbacks(this)
                }

                pollingData?.apply {
                    // A polling time of 0 leaves polling stopped, because the old runnable has
                    // already been removed.
                    if (pollingTime == 0L) return@apply

                    val runnable = PollingRunnable(viewModel)
                    viewModel.refreshRunnable = runnable
                    // The handler is created on the main looper the first time it is needed.
                    if (viewModel.handler == null) viewModel.handler = Handler(Looper.getMainLooper())

                    // A null polling time falls back to 30 seconds, which is 30000 ms; a value of
                    // 15 gives 15000 ms.
                    val delay = TimeUnit.SECONDS.toMillis(pollingTime ?: 30L)
                    viewModel.handler?.postDelayed(runnable, delay)

                }
            }

            // error
            1 -> {
                // When no title or subtitle data is shown yet, the error goes to the full overlay;
                // otherwise it goes to the top overlay.
                if (viewModel.titleSubtitleData.value == null) {
                    viewModel.ncvOverlay.value = viewModel.createNcvOverlay()
                } else {
                    viewModel.topOverlay.value = viewModel.createNcvOverlay()
                }
                viewModel.loadingState.value = false
            }

            // loading
            2 -> {
                if(!viewModel.loaderVisible) {
                    viewModel.topOverlay.value = viewModel.createDefaultOverlay()
                    viewModel.ncvOverlay.value = viewModel.createDefaultOverlay()
                    viewModel.showLoaderEvent.value = Event(true)
                    viewModel.loadingState.value = true
                }
            }
        }
        // Returns the data for every status, so a loading or error resource may return null.
        return input.data
    }
}
