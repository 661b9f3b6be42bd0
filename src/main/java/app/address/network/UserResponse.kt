/*
 * Gson model for the get_user_addresses_with_subzones body: an envelope whose response holds the
 * user. Each field keeps its null default when the JSON omits it.
 */
package app.address.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.User

/**
 *  This is a get_user_addresses_with_subzones response.
 * @see AddressService.fetchAddressesWithSubzones
 */
class UserResponse {
    @Expose
    @SerializedName("user")
    val user: User? = null

    class UserResponseEnvelope {
        @Expose
        @SerializedName("response")
        val response: UserResponse? = null
    }
}
