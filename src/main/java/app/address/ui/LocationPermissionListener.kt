package app.address.ui

import android.location.Location

/** Hears of the device's location once the location permission lets the app read it. */
interface LocationPermissionListener {
    fun onLocationReceived(location: Location)
}
