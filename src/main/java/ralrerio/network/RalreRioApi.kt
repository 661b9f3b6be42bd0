/*
 * Retrofit interface for the three cart endpoints. Each is a POST whose body is the prepared
 * RequestBody, with paths resolved against the client's base URL. Because the functions suspend
 * and return the body type directly, Retrofit throws on a non-successful HTTP response instead of
 * returning it.
 */
package ralrerio.network

import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaResponseContainer
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPaymentStatusResponseWrapper
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPlaceOrderResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface RalreRioApi {

    @POST("ralrerio/get_cart")
    suspend fun getCart(@Body requestBody: RequestBody): FeedingIndiaResponseContainer

    @POST("ralrerio/make_order")
    suspend fun makeOrder(@Body requestBody: RequestBody): FeedingIndiaCartPlaceOrderResponse

    @POST("ralrerio/get_order_status")
    suspend fun getOrderStatus(@Body requestBody: RequestBody):
            FeedingIndiaCartPaymentStatusResponseWrapper
}
