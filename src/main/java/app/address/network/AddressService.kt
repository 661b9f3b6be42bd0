package app.address.network

import app.address.lookup.AddressLookupResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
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

    /** Saves an address at a point under its alias; with an address_id, that saved address is updated. */
    @FormUrlEncoded
    @POST("order/address/save")
    fun saveAddress(
        @Field("address_id") addressId: Int?,
        @Field("alias") alias: String,
        @Field("address") address: String,
        @Field("lat") lat: Double,
        @Field("lon") lon: Double
    ): Call<SaveAddressResponse>

    @FormUrlEncoded
    @POST("order/address/delete")
    fun deleteAddress(@Field("address_id") addressId: Int): Call<SaveAddressResponse>

    /** The address at a map point, and the place it lies in. */
    @GET("order/address/lookup")
    fun lookupAddress(@Query("lat") lat: Double, @Query("lon") lon: Double): Call<AddressLookupResult>
}
