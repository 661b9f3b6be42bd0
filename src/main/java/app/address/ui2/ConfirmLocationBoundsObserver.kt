/*
 * Forwards each LatLngBounds value, null included, to the host listener's moveToBounds. If
 * hostRef, its referent or the listener is null, no call is made.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment

class ConfirmLocationBoundsObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = value as LatLngBounds?
        fragment.hostRef?.get()?.listener?.moveToBounds(data)
    }
}
