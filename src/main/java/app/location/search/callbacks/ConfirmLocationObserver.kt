/*
 * Handles a confirm-location init model by preparing the activity's confirm-location step and then
 * showing it with the model; a null model does nothing.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationObserver<T>(val activity: LocationSearchActivity) : Observer<ConfirmLocationFragment.InitModel?> {
    override fun onChanged(initModel: ConfirmLocationFragment.InitModel?) {
        initModel?.let {
            activity.prepareConfirmLocation()
            activity.showConfirmLocation(it)
        }
    }
}
