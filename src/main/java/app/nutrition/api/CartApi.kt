/*
 * Declares the nutrition store's backend endpoints as Retrofit calls, each returning a Call the
 * caller enqueues or executes. Most post a map as the JSON body to a path held in the companion,
 * while the research page is fetched by GET from a URL given at call time.
 */
package app.nutrition.api

import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse
import com.library.zomato.ordering.nutrition.models.NutritionStorePageData
import app.payment.models.status.PaymentStatusResponse
import com.zomato.library.nutrition.pages.cart.data.NutritionCartPageData
import nutrition.cart.data.PlaceOrderActionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The nutrition store's backend calls. */
interface CartApi {

    @POST(store)
    fun fetchStorePage(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<NutritionStorePageData>

    @POST(cart)
    fun fetchCart(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<NutritionCartPageData>

    /**
     * Unlike the other posts, values here may be null, so a map can carry keys with no value.
     */
    @POST(makeOrder)
    fun makeOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): Call<PlaceOrderActionResponse>

    @POST(paymentStatus)
    fun paymentStatus(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PaymentStatusResponse>

    @GET
    fun fetchResearch(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<NutritionResearchResponse>

    /**
     * The paths are relative, so Retrofit resolves them against its base URL.
     */
    companion object {
        /** An ingredient's research page (relative to the app's backend). */
        const val research = "nutrition/research"

        /** A page of the nutrition store's products. */
        const val store = "nutrition/store"

        /** The cart priced, its order placed, and its payment's status. */
        const val cart = "nutrition/cart"
        // Placing an order and checking its payment each have their own path, separate from the
        // cart.
        const val makeOrder = "nutrition/make_order"
        const val paymentStatus = "nutrition/payment_status"
    }
}
