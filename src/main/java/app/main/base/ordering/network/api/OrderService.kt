package app.main.base.ordering.network.api

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.ZTab
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import com.library.zomato.ordering.trackorder.repository.data.MaskedNumberApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The backend's calls about the user's past orders: the history's pages and one order's summary. */
interface OrderService {

    /** A page of the order history ("page" from 1; "type", "include_cancelled", "include_refunds"). */
    @GET("order/history")
    fun getOrderHistory(@QueryMap params: Map<String, String>): Call<OrderHistoryResponse>

    /** One order in full (its tab). */
    @GET("order/summary")
    fun getOrderDetails(@Query("tab_id") tabId: String, @QueryMap params: Map<String, String>): Call<OrderDetailsResponse>

    /** A number to call for the order's restaurant (or rider). */
    @GET("order/crystal/call_masking")
    fun getMaskedNumber(@Query("tab_id") tabId: String, @Query("number") number: String, @Query("type") type: String): Call<MaskedNumberApiResponse>
}

class OrderHistoryResponse(
    @SerializedName("orders") val orders: List<OrderItemCardData>? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("next_page") val nextPage: Int = 0
)

class OrderDetailsResponse(@SerializedName("tab") val tab: ZTab? = null)
