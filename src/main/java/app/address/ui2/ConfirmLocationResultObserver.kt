/*
 * Delivers each non-null AddressResultModel to the host listener's onAddressResult. Null values
 * return early, and a missing host or listener skips the call.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationResultObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = value as AddressResultModel? ?: return
        fragment.hostRef?.get()?.listener?.onAddressResult(data)
    }
}
