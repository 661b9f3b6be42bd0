/*
 * Declares two Retrofit GET endpoints: a page of a restaurant's photos by start index, count and
 * category, and one photo's details. PhotosResponse is the page's Gson-mapped body.
 */
package app.lib.restaurant.kit.network

import com.google.gson.annotations.SerializedName
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** A restaurant's photos at the backend: a page of them, or one photo's details by id. */
interface RestaurantPhotoApi {
    @GET("restaurant/photos")
    fun getPhotos(@Query("res_id") resId: Int, @Query("start") start: Int, @Query("count") count: Int,
                  @Query("category") category: String?): Call<PhotosResponse>

    @GET("restaurant/photo")
    fun getPhotoDetails(@Query("photo_id") photoId: String?, @Query("access_token") accessToken: String?,
                        @Query("size") size: String, @Query("user_id") userId: Int): Call<ZPhotoDetails>

    /**
     * Every constructor parameter has a default, so a no-argument constructor exists for Gson to
     * use.
     */
    class PhotosResponse(@SerializedName("photos") val photos: ArrayList<ZPhotoDetails>? = null,
                         @SerializedName("total") val total: Int = 0)
}
