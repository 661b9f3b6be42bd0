/*
 * Declares the three suspending cart calls: fetch the cart, place an order and query the order
 * status. Each takes its request as a flat string-to-string map rather than a typed body.
 */
package ralrerio.cart.presentation

import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaResponseContainer
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPaymentStatusResponseWrapper
import com.application.zomato.feedingindia.cartPage.domain.payment.FeedingIndiaCartPlaceOrderResponse

interface RalreRioDataSource {
    suspend fun getCart(requestBody: HashMap<String, String>): FeedingIndiaResponseContainer
    suspend fun makeOrder(requestBody: HashMap<String, String>): FeedingIndiaCartPlaceOrderResponse
    suspend fun getOrderStatus(requestBody: HashMap<String, String>):
            FeedingIndiaCartPaymentStatusResponseWrapper
}
