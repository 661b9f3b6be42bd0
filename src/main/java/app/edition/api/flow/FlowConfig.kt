package app.edition.api.flow

import android.location.Location

/** What a host's location flow reports to the page that started it: the location, or that it timed out. */
interface FlowConfig {
    fun onLocationReceived(location: Location)
    fun showTimeout()
}
