/*
 * Delivers a delayed location result to the interaction of the observer's fabList target.
 */
package app.location.search.callbacks

import android.location.Location

class PairDeliveryRunnable(
    private val pair: Pair<*, *>,
    private val observer: LocationResultObserver,
) : Runnable {
    override fun run() {
        // The delay may outlive the fragment, so this checks again that it is still added.
        if (!observer.fragment.isAdded) return

        // hasResult is true exactly when the pair's first element was non-null. The second element
        // is passed as the Location.
        observer.fragment.fabList
            ?.get()
            ?.getInteraction()
            ?.setLocationResult(
                (pair.second as Location?),
                pair.first != null,
            )
    }
}
