/*
 * Declares callbacks for the outcomes of choosing a location: picking a saved address, confirming,
 * saving or editing an address, search results, current location, and other place events. Nearly
 * every argument is nullable, so implementers must handle missing coordinates, locations and ids.
 * Only imageId and the two withSaveAddress flags are non-null.
 */
package app.location.search.listeners

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.commons.ZLatLng

interface AddressSelectionListener {
    fun onUserAddressSelected(latestAddressText: String?, userAddress: UserAddress?, latLng: ZLatLng?, action: Int?)
    fun onLocationConfirmed(placeId: String?, latLng: ZLatLng?, zomatoLocation: ZomatoLocation?, userAddressResId: Int?, subzoneId: Int?, hintText: String?, latestAddressText: String?, withSaveAddress: Boolean)
    /**
     * subZoneId is a String here, while every other callback in this interface takes its subzone
     * id as Int?.
     */
    fun onSearchResult(key: String?, placeId: String?, placeName: String?, fetchLatLong: ZLatLng?, address: ZomatoLocation?, imageId: Int, subZoneId: String?)
    fun onCurrentLocation(placeId: String?, searchPlace: Boolean, placeName: String?, latLng: ZLatLng?, zomatoLocation: ZomatoLocation?)
    /**
     * Takes both the address and its hint, but, unlike onAddressEdited, no withSaveAddress flag.
     */
    fun onAddressSaved(address: String?, hint: String?, latLng: ZLatLng?, zomatoLocation: ZomatoLocation?, vmPartialAddrId: Int?, subzoneId: Int?, latestAddressText: String?)
    fun onAddressEdited(address: String?, latLng: ZLatLng?, zomatoLocation: ZomatoLocation?, vmPartialAddrId: Int?, subzoneId: Int?, hintText: String?, latestAddressText: String?, withSaveAddress: Boolean)
    fun onDeliveryLocation(placeId: String?, latLng: ZLatLng?, zomatoLocation: ZomatoLocation?, subzoneId: Int?, action: Int?, originId: String?, originSecondaryTag: String?)
    fun onPickupLocation(locationId: String?, sourceLatLng: ZLatLng?, source: ZomatoLocation?, subZoneId: Int?, actionType: Int?, source2Tag: String?)
    fun onPlaceSelected(id: String?, sourceLatLng: ZLatLng?, target: String?, source: String?, tag: String?, sourceTag: String?)
    fun onGeoSearch(id: String?, sourceLatLng: ZLatLng?, source: String?, tag: String?, sourceTag: String?)
    /**
     * This is the only callback here that carries two ZLatLng values, sourceLatLng and
     * targetLatLng.
     */
    fun onRegionChanged(placeId: String?, sourceLatLng: ZLatLng?, source: ZomatoLocation?, resTagId: Int?, buttonActionType: Int?, buttonSecondaryTag: String?, targetLatLng: ZLatLng?, sourceTag: String?)
    /**
     * actionLatLng is typed ZomatoLocation, so the only coordinates passed as ZLatLng are in
     * sourceLatLng.
     */
    fun onAddressUpdated(id: String?, sourceLatLng: ZLatLng?, actionLatLng: ZomatoLocation?, actionId: Int?, action: Int?, actionSecondaryTag: String?, hintText: String?, source: String?)
}
