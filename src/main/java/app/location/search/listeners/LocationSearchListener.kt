/*
 * Joins both listener interfaces into one and adds onLocationSelected, which also receives the
 * LocationSearchSource.
 */
package app.location.search.listeners

import com.library.zomato.ordering.location.search.LocationSearchSource

interface LocationSearchListener : AddressSelectionListener, LocationEventListener {
    fun onLocationSelected(location: String?, type: String?, source: LocationSearchSource?)
}
