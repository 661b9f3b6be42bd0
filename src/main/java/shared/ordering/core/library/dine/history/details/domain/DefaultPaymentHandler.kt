package shared.ordering.core.library.dine.history.details.domain

import com.library.zomato.ordering.dine.history.DineHistoryOrderPageData
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** Fetches a past dine-in order from the backend, by the query of the deep link that opened it. */
interface DefaultPaymentHandler {
    @GET("dine/history/order")
    suspend fun fetchOrder(@QueryMap query: Map<String, String>): DineHistoryOrderPageData?
}
