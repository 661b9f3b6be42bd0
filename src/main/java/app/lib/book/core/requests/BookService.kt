package app.lib.book.core.requests

import com.zomato.android.book.models.BookingHistoryResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The table-booking calls of the backend. */
interface BookService {
    @GET("book/history")
    fun getHistory(@Query("user_id") userId: String?, @Query("res_id") resId: Int, @Query("page") page: Int): Call<BookingHistoryResponse>

    @FormUrlEncoded
    @POST("book/cancel")
    fun cancel(@Field("order_id") orderId: String?, @Field("reason_id") reasonId: Int,
               @Field("user_id") userId: String?): Call<ResponseBody>
}
