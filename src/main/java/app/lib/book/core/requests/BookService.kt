package app.lib.book.core.requests

import com.zomato.android.book.models.BookingHistoryResponse
import com.zomato.android.book.models.ConfigResponse
import com.zomato.android.book.models.DateSlotsResponse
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

    @GET("book/config")
    fun getConfig(@Query("res_id") resId: String?): Call<ConfigResponse>

    /** The slots of `days` days from `date` ("yyyy-MM-dd") for a party (of a session when one is named). */
    @GET("book/slots")
    fun getSlots(@Query("res_id") resId: Int, @Query("date") date: String?, @Query("days") days: Int,
                 @Query("party_size") partySize: Int, @Query("session") session: String?): Call<DateSlotsResponse>

    /** Books a table (order_id: changes that booking instead); answers the booking kept. */
    @FormUrlEncoded
    @POST("book/create")
    fun create(@Field("res_id") resId: Int, @Field("date") date: String?, @Field("time") time: String?,
               @Field("people") people: Int, @Field("user_id") userId: String?,
               @Field("order_id") orderId: String?): Call<ResponseBody>
}
