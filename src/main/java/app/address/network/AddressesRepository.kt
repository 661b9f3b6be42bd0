/*
 * Declares how saved addresses and the user record are fetched: addresses arrive paired with an
 * integer count, and both results come through callbacks.
 */
package app.address.network

import lib.common.utils.network.ResponseCallback
import com.library.zomato.ordering.data.User
import com.library.zomato.ordering.data.UserAddress

interface AddressesRepository {
    fun fetchAddresses(resId: Int?, serviceType: String?, callback: ResponseCallback<in Pair<List<UserAddress>, Int>>)
    fun fetchUser(callback: ResponseCallback<in User?>)
}
