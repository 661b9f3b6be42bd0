/*
 * Holds one restaurant as read from the restaurant/info reply and groups its fields into three
 * titled sections for display, always in the same order: Overview, Contact, Highlights. For
 * cuisine "Cafe", rating 4.5 and cost 600, Overview reads "Cafe", "Rated 4.5", "₹600 for two". A
 * null cuisine drops only that line, null contact fields drop out one by one, and null highlights
 * give an empty Highlights section.
 */
package com.application.zomato.newRestaurant.models.data.v14

import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** A restaurant's details as its info pages show them (GET restaurant/info). */
class RestaurantInfo(@SerializedName("res_id") val resId: Int = 0,
                     @SerializedName("name") val name: String? = null,
                     @SerializedName("cuisine") val cuisine: String? = null,
                     @SerializedName("rating") val rating: Double = 0.0,
                     @SerializedName("cost_for_two") val costForTwo: Int = 0,
                     @SerializedName("address") val address: String? = null,
                     @SerializedName("phone") val phone: String? = null,
                     @SerializedName("timings") val timings: String? = null,
                     @SerializedName("highlights") val highlights: List<String>? = null,
                     @SerializedName("table_booking") val tableBooking: TableBooking? = null,
                     @SerializedName("snippets") val snippets: List<HorizontalRvListItemData>? = null) {

    /** How the restaurant takes table bookings: its own slots ("medio"), or a provider's. */
    class TableBooking(@SerializedName("medio_support") val medioSupport: Boolean = false,
                       @SerializedName("provider") val provider: String? = null)

    /** The details by section (title to its lines): overview, contact, highlights. */
    fun sections(): List<Pair<String, List<String>>> = listOf(
        "Overview" to listOfNotNull(cuisine, "Rated $rating", "₹$costForTwo for two"),
        "Contact" to listOfNotNull(address, phone, timings),
        "Highlights" to highlights.orEmpty())

    /**
     * Retrofit service for the details call. getInfo sends GET restaurant/info with res_id as a
     * query parameter, so res_id 42 asks for restaurant/info?res_id=42, and the body is parsed
     * into RestaurantInfo.
     */
    interface Api {
        @GET("restaurant/info")
        fun getInfo(@Query("res_id") resId: Int): Call<RestaurantInfo>
    }
}
