package app.address.network

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.UserAddress

/** The answer to a save or delete: its status, the saved (or deleted) address, or why it failed. */
class SaveAddressResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("address") val address: UserAddress? = null
)
