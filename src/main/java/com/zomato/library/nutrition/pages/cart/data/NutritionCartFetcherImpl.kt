package com.zomato.library.nutrition.pages.cart.data

import app.nutrition.api.CartApi
import app.nutrition.cart.domain.CartFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import order.payment.OrderResponse
import retrofit2.Call

/** The nutrition cart's calls over the backend; a failed call throws. */
class NutritionCartFetcherImpl(private val api: CartApi) : CartFetcher {

    /** The order's payment status, as the poller asks it. */
    override suspend fun fetch(requestParams: HashMap<String, Any>): Any? = execute(api.paymentStatus(HashMap(requestParams)))

    override suspend fun fetchCart(params: HashMap<String, Any>): NutritionCartPageData = execute(api.fetchCart(params))

    override suspend fun submitOrder(params: HashMap<String, Any?>): OrderResponse? = execute(api.makeOrder(params))

    private suspend fun <T> execute(call: Call<T>): T = withContext(Dispatchers.IO) {
        val response = call.execute()
        response.body()?.takeIf { response.isSuccessful } ?: throw Exception("Nutrition cart call failed: ${response.code()}")
    }
}
