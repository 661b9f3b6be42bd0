/*
 * Hands each emitted pair to updateAddressPair on the viewModel. The cast needs a non-null value,
 * and the String element types are not checked at runtime.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationPairObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.viewModel.updateAddressPair(value as Pair<String, String>)
    }
}
