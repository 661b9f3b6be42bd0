package com.library.zomato.ordering.order.address.v2.repo

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.address.confirm.SavedLocationCallback
import app.address.network.AddressService
import app.address.network.SaveAddressResponse
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.SavedLocationType
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.commons.ZLatLng
import com.zomato.commons.network.LoadState
import lib.order.core.ordering.address.v2.data.geocode.LocationLookupRequest
import lib.order.core.ordering.address.v2.data.geocode.LocationLookupResponse
import lib.common.utils.network.ResponseCallback
import lib.order.core.ordering.location.LocationStore
import location.utils.mapper.AddressMapper
import retrofit2.Call
import retrofit2.Response

/**
 * The confirm-location page's data: the place (or saved address) it opens on, and the backend's
 * save, update and delete of the address. A save ends in [result] and [saveLoadState].
 */
class ConfirmLocationRepo(
    private val initModel: ConfirmLocationFragment.InitModel,
    private val service: AddressService = ServiceFactory.createService(AddressService::class.java)
) {
    val saveLoadState = MutableLiveData<LoadState>()

    /** The state of the look-up of a device point: LOADED once [location] holds the place it lies in. */
    val locationLoadState = MutableLiveData<LoadState>()
    var location: ZomatoLocation? = initModel.zomatoLocation ?: initModel.userAddress?.let { AddressMapper.map(it) }
    var result: AddressResultModel? = null

    /** 2: a saved address is edited; 4: the app's current location is saved as an address; 0: another place is. */
    val locationType: Int = when {
        initModel.userAddress != null -> 2
        initModel.zomatoLocation != null && isCurrent(initModel.zomatoLocation) -> 4
        else -> 0
    }

    fun currentLocation(): ZomatoLocation? = LocationStore.getSelectedLocation()

    fun savedAddress(): UserAddress? = initModel.userAddress

    /** The address line the page shows under the place's name. */
    fun addressText(): String = initModel.userAddress?.displaySubtitle ?: location?.displayTitle.orEmpty()

    private fun isCurrent(place: ZomatoLocation): Boolean {
        val current = currentLocation() ?: return false
        return current.entityId == place.entityId && current.entityType == place.entityType && current.addressId == place.addressId
    }

    /** Looks up the place that a device point lies in (the page opened on the device's location). */
    fun lookUp(point: Location) {
        locationLoadState.value = LoadState.LOADING
        LocationLookupRequest().lookup(ZLatLng(point.latitude, point.longitude), 0, true, false, point.accuracy.toInt(),
            null, false, object : ResponseCallback<LocationLookupResponse> {
                override fun onSuccess(response: LocationLookupResponse) {
                    val place = response.locationResponse?.location
                    if (place != null) location = place
                    locationLoadState.value = if (place != null) LoadState.LOADED else LoadState.FAILED
                }

                override fun onFailure(error: Throwable?) {
                    locationLoadState.value = LoadState.FAILED
                }
            })
    }

    /** Saves the place under [alias] (updating the edited address), then fills [result]. */
    fun saveAddress(alias: String) {
        val place = location ?: return
        saveLoadState.value = LoadState.LOADING
        service.saveAddress(savedAddress()?.id, alias, addressText(), place.latitude, place.longitude)
            .enqueue(AddressCallback(SavedLocationCallback(this)) { AddressMapper.map(it) })
    }

    /** Deletes the edited address: the result carries its id and no address (also handed to [onDeleted]). */
    fun deleteAddress(onDeleted: ((AddressResultModel) -> Unit)? = null) {
        val address = savedAddress() ?: return
        saveLoadState.value = LoadState.LOADING
        service.deleteAddress(address.id).enqueue(AddressCallback(object : ResponseCallback<Any?> {
            override fun onSuccess(response: Any?) {
                val deleted = AddressResultModel(SavedLocationType.TYPE_ADDRESS, address.id, null, null)
                result = deleted
                saveLoadState.value = LoadState.LOADED
                onDeleted?.invoke(deleted)
            }

            override fun onFailure(error: Throwable?) {
                saveLoadState.value = LoadState.FAILED
            }
        }) { it })

    }

    /** Hands the answered address on (as [map] turns it) to [callback]; a failed status is a failure. */
    private class AddressCallback(
        private val callback: ResponseCallback<Any?>,
        private val map: (UserAddress) -> Any?
    ) : ApiCallback<SaveAddressResponse>() {
        override fun onResponseImpl(call: Call<SaveAddressResponse>?, response: Response<SaveAddressResponse>?) {
            val address = response?.body()?.takeIf { it.status == "success" }?.address
            if (address != null) callback.onSuccess(map(address)) else callback.onFailure(Throwable(response?.body()?.message))
        }

        override fun onFailureImpl(call: Call<SaveAddressResponse>?, t: Throwable?) = callback.onFailure(t)
    }
}
