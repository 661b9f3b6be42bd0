/*
 * Asks the host to show the update-location prompt when a LocationPromptInitModel arrives. This
 * observer calls the host itself, not its listener.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationPromptObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null model returns here, and a missing host also skips the call.
        val data = value as UpdateLocationPromptFragment.LocationPromptInitModel? ?: return
        fragment.hostRef?.get()?.showPrompt(data)
    }
}
