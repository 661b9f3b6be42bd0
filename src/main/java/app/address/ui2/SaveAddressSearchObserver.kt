/*
 * Opens location search through the viewModel for each non-null
 * LocationSearchActivityStarterConfig. A null value returns early, so a cleared value opens
 * nothing.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment

class SaveAddressSearchObserver<T>(val fragment: SaveAddressFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val config = value as LocationSearchActivityStarterConfig? ?: return
        fragment.viewModel.openSearch(config)
    }
}
