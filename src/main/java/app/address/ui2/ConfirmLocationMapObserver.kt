/*
 * Forwards MapData, null included, to the host listener's showMap. No call is made if hostRef, its
 * referent or the listener is null.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.ui.lib.data.map.MapData

class ConfirmLocationMapObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = value as MapData?
        fragment.hostRef?.get()?.listener?.showMap(data)
    }
}
