package app.address

import lib.order.core.ordering.location.LocationStore

/** What follows an address change elsewhere in the app. */
object AddressHelper {
    /**
     * The stored location was the saved address addressId, which is gone: the location stays as
     * a plain place (no address id) until the user picks another.
     */
    @JvmStatic
    fun onSelectedAddressDeleted(addressId: String, source: String, isUserSelected: Boolean) {
        val location = LocationStore.getSelectedLocation() ?: return
        if (LocationStore.getSelectedAddressId() != addressId) return
        location.addressId = 0
        LocationStore.store.updateLocation(location, null, source, isUserSelected)
    }
}
