/*
 * For each non-null init model on an attached fragment, this first has the current LocationStore
 * model show confirm location on the fragment. It then opens the confirm location screen, with the
 * model as ConfirmLocationFragment.InitModel, through the object held by fabList.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import lib.order.core.ordering.location.LocationStore
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationObserver2<T>(private val fragment: LocationSearchFragment) : Observer<T?> {

    override fun onChanged(initModel: T?) {
        if (!fragment.isAdded) return
        if (initModel == null) return
        val locationModel = LocationStore.getLocationModel()

        locationModel.showConfirmLocation(fragment)

        fragment.fabList?.get()?.openConfirmLocation(initModel as ConfirmLocationFragment.InitModel)
    }
}
