/*
 * Click handler that animates the map camera to the prompt marker's position over 300 ms, with no
 * completion callback. newLatLng changes only the camera target and keeps the current zoom.
 */
package app.address.ui2

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.library.zomato.ordering.order.address.v2.views.LocationMapFragment

class LocationMapCenterClickListener(val promptHolder: LocationMapFragment.PromptHolder, val fragment: LocationMapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.map.animateCamera(CameraUpdateFactory.newLatLng(promptHolder.marker?.latLng?.toLatLng()), 300, null)
    }
}
