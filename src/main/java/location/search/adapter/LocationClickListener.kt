/*
 * Handles a tap on a saved-location row by passing the row's data and identifier to the adapter's
 * listener.
 */
package location.search.adapter

import android.view.View
import app.location.search.seemore.LocationViewModel

class LocationClickListener(
    val mAdapter: LocationSearchAdapter,
    val viewModel: LocationViewModel
) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        var data = viewModel.data
        // The tap is ignored unless the item has a location and an identifier and delivers is
        // exactly true; a null delivers counts as false.
        if (!(data?.zomatoLocation != null && data?.identifier != null && data?.delivers == true)) {
            data = null
        }
        if (data != null) {
            val listener = mAdapter.listener
            if (listener != null) {
                val tag = data.identifier!!
                listener.onLocationClicked(data, tag)
            }
        }
    }
}
