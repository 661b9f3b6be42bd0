package app.address.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AddressService {
    /**
     * Null Query arguments are omitted from the URL. The map's entries are sent as extra query
     * parameters, not as HTTP headers.
     */
    @GET("order/address/get_user_addresses_with_subzones")
    fun fetchAddressesWithSubzones(
        @Query("res_id") resId: Int?,
        @Query("service_type") serviceType: String?,
        @Query("needs_entity_data") entityData: Int,
        @Query("device_lat") lat: Double?,
        @Query("device_lon") lon: Double?,
        @Query("horizontal_accuracy") accuracy: Int?,
        @QueryMap headers: Map<String, String>
    ): Call<UserResponse.UserResponseEnvelope>
}
