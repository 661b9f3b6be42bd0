/*
 * Handles a save-location response. On success it stores the returned location on the repo, builds
 * an AddressResultModel and sets saveLoadState to LOADED. On failure it sets saveLoadState to
 * FAILED.
 */
package app.address.confirm

import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.SavedLocationType
import com.library.zomato.ordering.order.address.v2.repo.ConfirmLocationRepo
import lib.common.utils.network.ResponseCallback
import com.zomato.commons.network.LoadState

internal class SavedLocationCallback(
    private val repo: ConfirmLocationRepo
) : ResponseCallback<Any?> {

    override fun onFailure(it: Throwable?) {
        repo.saveLoadState.value = LoadState.FAILED
    }

    override fun onSuccess(it: Any?) {
        val location = it as ZomatoLocation
        repo.location = location
        // A locationType of 4 gives TYPE_LOCATION with the current location's id. A locationType
        // of 2 gives TYPE_ADDRESS with the saved address id. Any other value leaves both null.
        val savedType = when (repo.locationType) {
            4 -> SavedLocationType.TYPE_LOCATION
            2 -> SavedLocationType.TYPE_ADDRESS
            else -> null
        }
        val saveLocationId = when (repo.locationType) {
            4 -> repo.currentLocation()?.locationId
            2 -> repo.savedAddress()?.id
            else -> null
        }
        repo.result = AddressResultModel(savedType, saveLocationId, null, repo.location)
        repo.saveLoadState.value = LoadState.LOADED
    }
}
