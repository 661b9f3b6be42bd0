/*
 * Calls refreshPage on the fragment's viewModel whenever any value, including null, is emitted.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationActionObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.viewModel.refreshPage()
    }
}
