/*
 * Passes each non-null AddressResultModel to the viewModel's addressResultListener. Null emissions
 * return without a call.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment

class SaveAddressResultObserver<T>(val fragment: SaveAddressFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = value as AddressResultModel? ?: return
        fragment.viewModel.addressResultListener.onAddressResult(data)
    }

}
