/*
 * On any emission, hides the keyboard and then dismisses the save-address page.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import lib.commons.helpers.KeyboardUtils

class SaveAddressDismissObserver<T>(val fragment: SaveAddressFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Skips everything once the fragment is no longer added, when its activity may be null.
        if (fragment.isAdded) {
            KeyboardUtils.hideKeyboard(fragment.activity)
            fragment.viewModel.dismissPage()
        }
    }
}
