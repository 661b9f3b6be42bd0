/*
 * Runnable that fades the POI title container in over 400 ms and applies poiShownState.
 */
package app.address.ui2

import android.view.View
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.library.zomato.ordering.order.address.v2.views.LocationMapFragment

class LocationMapPoiShowRunnable(val fragment: LocationMapFragment) : Runnable {
    override fun run() {
        // This starts before the changes below, so the fade records the old state and animates
        // toward the new one.
        TransitionManager.beginDelayedTransition(
                fragment.binding.poiTitleContainer, Fade(Fade.IN).also {
                it.duration = 400
        })
        // The container is made visible before the state update so the Fade.IN transition has a
        // shown view to animate.
        fragment.binding.poiTitleContainer.visibility = View.VISIBLE
        fragment.updatePoiState(fragment.poiShownState)
        fragment.binding.poiTitleContainer.requestLayout()

    }
}
