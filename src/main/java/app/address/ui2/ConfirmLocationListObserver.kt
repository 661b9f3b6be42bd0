/*
 * Forwards the POI list to the host listener's showPois; the cast does not check element types at
 * runtime, and the call is skipped if the host or listener is gone.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationListObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.hostRef?.get()?.listener?.showPois(value as List<POIData>?)
    }
}
