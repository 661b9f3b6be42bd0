/*
 * Runnable that calls setMapEnabled(true) on the fragment when run.
 */
package app.address.ui2

import com.library.zomato.ordering.order.address.v2.views.LocationMapFragment

class LocationMapEnableRunnable(val fragment: LocationMapFragment) : Runnable {
    override fun run() {
        fragment.setMapEnabled(true)
    }
}
