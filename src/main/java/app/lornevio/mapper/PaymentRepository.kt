/*
 * Suspend data operations for the payment flow: placing an order, loading the cart page, and
 * fetching the first-visit state, the confirmation dialog and the transaction status. The return
 * types match those of the CashlessApi endpoints, and the callers supply the query and parameter
 * maps.
 */
package app.lornevio.mapper

import app.payment.models.status.PaymentStatusResponse
import app.lornevio.models.PaymentConfirmationResponse
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartPageData
import com.application.zomato.zomatoPayV2.cartPage.domain.payment.ZomatoPayV2PlaceOrderResponse

interface PaymentRepository {
    suspend fun placeOrder(queries: Map<String, String>): ZomatoPayV2PlaceOrderResponse
    suspend fun getCartPage(queries: Map<String, String>): ZomatoPayV2CartPageData
    suspend fun getFirstTimeResVisitState(params: HashMap<String, String>)
    suspend fun getPaymentConfirmationDialog(params: HashMap<String, String>): PaymentConfirmationResponse
    suspend fun getTransactionStatus(params: HashMap<String, String>): PaymentStatusResponse

}
