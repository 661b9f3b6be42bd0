package com.library.zomato.ordering.menucart.datafetcher

import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.data.OrderItem
import retrofit2.http.Body
import retrofit2.http.POST

/** Places the cart's order at the app's backend: the same request as pricing it (lines, payment, tip, instructions). */
class MakeOrderDataFetcher {

    interface OrderApi {
        @POST("order/make_order")
        suspend fun makeOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): MakeOnlineOrderResponse
    }

    private val api: OrderApi by lazy { ServiceFactory.create(OrderApi::class.java) }

    suspend fun makeOrder(items: List<OrderItem>, provider: CartDataProvider): MakeOnlineOrderResponse =
        api.makeOrder(CalculateCartDataFetcher().requestBody(items, provider))
}
