/*
 * Fetches saved addresses or the user record through the same get_user_addresses_with_subzones
 * call. The device location is attached only when LocationStore has one. Both methods build the
 * same query, except that fetchUser sends no res id or service type. Each enqueues a callback that
 * unwraps response.user from the envelope. AddressesCallback reports the address list with
 * getNoOfAddrShownInitially, UserCallback reports the whole user, and both report a missing body
 * or user as an "Invalid API response" failure.
 */
package app.address.network

import lib.order.core.ordering.location.LocationStore
import app.address.network.UserResponse.UserResponseEnvelope
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import lib.common.utils.network.status.NetworkUtils
import com.library.zomato.ordering.data.User
import com.library.zomato.ordering.data.UserAddress
import retrofit2.Call
import retrofit2.Response

class AddressesRepositoryImpl(
    private val needsEntityData: Boolean
) : AddressesRepository {
    private val service: AddressService = ServiceFactory.createService(AddressService::class.java)

    override fun fetchAddresses(resId: Int?, serviceType: String?, callback: ResponseCallback<in Pair<List<UserAddress>, Int>>) {
        val shouldSendLocationData: Boolean =
            LocationStore.hasLocation()
        // needsEntityData is sent as 1 or 0. Latitude, longitude and accuracy share one
        // hasLocation check, so they are either all sent or all null. Accuracy is truncated to an
        // Int, so 12.7 becomes 12.
        service.fetchAddressesWithSubzones(
            resId,
            serviceType,
            if (needsEntityData) 1 else 0,
            if (shouldSendLocationData) LocationStore.getLocationModel().latLng.latitude else null,
            if (shouldSendLocationData) LocationStore.getLocationModel().latLng.longitude else null,
            if (shouldSendLocationData) Integer.valueOf(
                LocationStore.getLocationModel().getAccuracy().toInt()
            ) else null,
            NetworkUtils.getVersionMap()
        ).enqueue(AddressesCallback(callback))
    }

    /**
     * Calls the address endpoint with no restaurant or service-type filter and returns the user
     * rather than its address list.
     */
    override fun fetchUser(callback: ResponseCallback<in User?>) {
        val shouldSendLocationData: Boolean =
            LocationStore.hasLocation()
        service.fetchAddressesWithSubzones(
            null,
            null,
            if (needsEntityData) 1 else 0,
            if (shouldSendLocationData) LocationStore.getLocationModel().latLng.latitude else null,
            if (shouldSendLocationData) LocationStore.getLocationModel().latLng.longitude else null,
            if (shouldSendLocationData) Integer.valueOf(
                LocationStore.getLocationModel().getAccuracy().toInt()
            ) else null,
            NetworkUtils.getVersionMap()
        ).enqueue(
            UserCallback(
                callback
            )
        )
    }

    class AddressesCallback(private val callback: ResponseCallback<in Pair<List<UserAddress>, Int>>) :
        ApiCallback<UserResponseEnvelope>() {
        /**
         * Passes the throwable through unchanged, so callers may receive null.
         */
        override fun onFailureImpl(call: Call<UserResponseEnvelope>?, t: Throwable?) {
            callback.onFailure(t)
        }

        override fun onResponseImpl(call: Call<UserResponseEnvelope>?, response: Response<UserResponseEnvelope>?) {
            // A null response, body or envelope field gives a null user here, which leads to the
            // failure branch.
            val userResponse: UserResponse? = response?.body()?.response
            val user: User? = if (userResponse == null) null else userResponse.user
            // An empty address list still counts as success; only a null user or a null list
            // fails.
            if (user != null && user.getAddresses() != null) {
                callback.onSuccess(
                    Pair(
                        user.getAddresses(),
                        user.getNoOfAddrShownInitially()
                    )
                )
            } else {
                callback.onFailure(Throwable("Invalid API response"))
            }
        }
    }

    class UserCallback(private val callback: ResponseCallback<in User?>) : ApiCallback<UserResponseEnvelope>() {
        override fun onFailureImpl(call: Call<UserResponseEnvelope>?, t: Throwable?) {
            callback.onFailure(t)
        }

        override fun onResponseImpl(call: Call<UserResponseEnvelope>?, response: Response<UserResponseEnvelope>?) {
            val userResponse: UserResponse? = response?.body()?.response
            val user: User? = if (userResponse == null) null else userResponse.user
            // A user whose address list is null still succeeds here, unlike in AddressesCallback.
            if (user != null) {
                callback.onSuccess(user)
            } else {
                callback.onFailure(Throwable("Invalid API response"))
            }
        }
    }
}
