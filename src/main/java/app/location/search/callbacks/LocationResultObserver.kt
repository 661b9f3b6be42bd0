/*
 * Reacts to a location result pair. A non-null first element opens the confirm-location screen,
 * and a null one sends a clear event. In both cases it posts a PairDeliveryRunnable that hands the
 * result to the interaction 200 ms later.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.ui.android.utils.ViewUtils

class LocationResultObserver(val fragment: LocationSearchFragment) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Null data is ignored. The pair is expected to hold an InitModel or null first, and a
        // Location second.
        val pair = data as Pair<*, *>? ?: return

        if (fragment.isAdded) {
            if (pair.first != null) {
                // The first element is cast to ConfirmLocationFragment.InitModel here.
                fragment.fabList?.get()?.let { coordinator ->
                    coordinator.openConfirmLocation((pair.first as ConfirmLocationFragment.InitModel))
                }
            } else {
                fragment.fabList?.get()?.let { coordinator ->
                    coordinator.getInteraction()
                        ?.sendClearEvent()
                }
            }

            // The delay lets the confirm screen or the clear take effect before the result is
            // delivered. The runnable checks again whether the fragment is still added.
            ViewUtils.getBindingRoot(LocationSearchFragment.getBinding(fragment))
                .postDelayed(PairDeliveryRunnable(pair, this), 200)
        }
    }
}
