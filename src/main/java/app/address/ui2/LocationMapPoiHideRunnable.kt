/*
 * Runnable that fades the POI title container out over 300 ms and applies poiHiddenState.
 */
package app.address.ui2

import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.library.zomato.ordering.order.address.v2.views.LocationMapFragment

class LocationMapPoiHideRunnable(val fragment: LocationMapFragment) : Runnable {
    override fun run() {
        // This must run before updatePoiState so the transition records the current layout and
        // animates the change that follows.
        TransitionManager.beginDelayedTransition(
                fragment.binding.poiTitleContainer, Fade(Fade.OUT).also {
                it.duration = 300
        })
        fragment.updatePoiState(fragment.poiHiddenState)
        // Schedules a layout pass on the container after its state changes.
        fragment.binding.poiTitleContainer.requestLayout()
    }

}
