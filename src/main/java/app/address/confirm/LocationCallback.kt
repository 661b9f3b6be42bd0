/*
 * Handles an address lookup response. If the response carries an address, the code stores it in
 * the map config, prepares and moves the map, marks the map ready, updates the UI and posts LOADED
 * after 1500 ms. If there is no address or the request fails, it posts FAILED after 1500 ms. In
 * every case pendingRequest is cleared.
 */
package app.address.confirm

import app.address.lookup.AddressLookupResult
import location.utils.mapper.AddressMapper
import lib.common.utils.network.ResponseCallback
import com.library.zomato.ordering.order.address.v2.repo.ConfirmLocationRepo
import com.zomato.commons.network.LoadState

internal class LocationCallback(
    val repo: ConfirmLocationRepo
) : ResponseCallback<Any?> {
    private fun failLocation() {
        with (repo) {
            handler.postDelayed({ locationLoadState.value = LoadState.FAILED }, 1500)
            pendingRequest = null
        }
    }

    override fun onFailure(it: Throwable?) {
        failLocation()
    }

    override fun onSuccess(it: Any?) {
        val result = it as AddressLookupResult
        result.address?.let { address ->
            val location = (result.location ?: AddressMapper.map(address))
            repo.starterHolder.starterConfig.mapConfig?.userAddress = address
            with (repo) {
                prepareMap()
                moveTo(location.latLng, location, true)
                mapReady.value = true
                updateUi()
                resetLocation()
                handler.postDelayed(LoadedRunnable(this@LocationCallback), 1500)
            }
        }
            ?: run {
                failLocation()
            }

        repo.pendingRequest = null
    }
}
