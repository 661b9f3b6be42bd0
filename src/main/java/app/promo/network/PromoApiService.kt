/*
 * Describes Retrofit endpoints for applying promos, fetching cashless promos and posting
 * additional or payment info. The two older calls return Call objects that the caller must execute
 * or enqueue, while the two suspend functions return a Response directly inside a coroutine.
 */
package app.promo.network

import app.promo.model.PromoResponse
import com.library.zomato.ordering.newpromos.repo.model.PromoAdditionalInfoRequestPayload
import com.library.zomato.ordering.newpromos.repo.model.PromoAdditionalInfoResponse
import com.library.zomato.ordering.newpromos.repo.model.PromoPaymentInfoResponse
import okhttp3.FormBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PromoApiService {
    /**
     * Extra options are merged into the query string, while the promo details travel as a
     * form-encoded body.
     */
    @POST("order/promo")
    fun postPromo(
        @QueryMap additionalOptions: Map<String, String>,
        @Body formBody: FormBody
    ): Call<PromoResponse>

    @GET("cashless/promo")
    fun createPromoRequest(
        @Query("res_id") resId: kotlin.Int,
        @Query("postback_params") postbackParams: String,
        @Query("payment_method_type") paymentMethodType: String,
        @Query("payment_method_id") paymentMethodId: String
    ): Call<PromoResponse>

    @POST("order/promo/additional_info")
    suspend fun postAdditionalInfo(@Body postData: PromoAdditionalInfoRequestPayload): Response<PromoAdditionalInfoResponse>

    @POST("promo/payment_info")
    suspend fun postPaymentInfo(@Body formBody: FormBody): Response<PromoPaymentInfoResponse>
}
