/*
 * Passes each emitted value, cast to ButtonData? so that null is allowed, to onButtonClicked on
 * the fragment's viewModel.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.ui.lib.data.button.ButtonData

class ConfirmLocationButtonObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.viewModel.onButtonClicked(value as ButtonData?)
    }
}
