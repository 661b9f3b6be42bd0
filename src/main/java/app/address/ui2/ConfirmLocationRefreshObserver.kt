/*
 * On any emission, including null, calls onRefresh on the host's listener when hostRef, its
 * referent and the listener are all present.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationRefreshObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.hostRef?.get()?.listener?.onRefresh()
    }
}
