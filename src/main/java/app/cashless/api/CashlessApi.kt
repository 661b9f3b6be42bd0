/*
 * Retrofit endpoints for the cashless payment flow, all posted under the "cashless/" path. Five of
 * them are suspend functions that send a caller-built request body and return the parsed response
 * directly. The payment status call is the exception: it sends form fields and returns a Retrofit
 * Call.
 */
package app.cashless.api

import app.payment.models.status.PaymentStatusResponse
import app.lornevio.models.PaymentConfirmationResponse
import com.application.zomato.zomatoPay.success.models.ZomatoPaySuccessData
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartPageData
import com.application.zomato.zomatoPayV2.cartPage.domain.payment.ZomatoPayV2PlaceOrderResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CashlessApi {

    @POST("cashless/transaction_status")
    suspend fun getTransactionStatus(@Body body: RequestBody): PaymentStatusResponse

    @POST("cashless/make_payment")
    suspend fun makePayment(@Body body: RequestBody): ZomatoPayV2PlaceOrderResponse

    @POST("cashless/restaurant")
    suspend fun getRestaurantCart(
        @Body body: RequestBody,
        @QueryMap queryParams: Map<String, String>
    ): ZomatoPayV2CartPageData

    @POST("cashless/first_time_res_visit_state")
    suspend fun getFirstTimeResVisitState(@Body body: RequestBody)

    @POST("cashless/payment_confirmation_dialog")
    suspend fun getPaymentConfirmationDialog(@Body body: RequestBody): PaymentConfirmationResponse

    /**
     * Form encoding sends order_id and source as form fields, while queryParams go into the URL.
     * Because the result is a Call, nothing is sent until the caller runs execute or enqueue on
     * it.
     */
    @FormUrlEncoded
    @POST("cashless/payment_status_v2")
    fun getPaymentStatus(
        @Field("order_id") orderId: String,
        @Field("source") source: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<ZomatoPaySuccessData>
}
