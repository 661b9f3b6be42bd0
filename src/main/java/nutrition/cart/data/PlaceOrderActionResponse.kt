/*
 * Gson fills the private fields from the make_order response, and the OrderResponse getters expose
 * them read-only, so payment code can handle it like any other cart's order response.
 */
package nutrition.cart.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import order.payment.OrderResponse

/** The nutrition cart's placed order (POST nutrition/make_order); a refusal may carry an action to show. */
class PlaceOrderActionResponse(
    @SerializedName("status") private val status: String? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("order_id") private val orderId: String? = null,
    @SerializedName("payments_hash") private val paymentsHash: String? = null,
    @SerializedName("amount") private val amount: String? = null,
    @SerializedName("action_item_data") val actionItemData: ActionItemData? = null
) : OrderResponse {
    /**
     * Each getter returns the parsed value as is, null when the key was absent from the response.
     */
    override fun getOrderID() = orderId
    override fun getStatus() = status
    override fun getMessage() = message
    override fun getPaymentsHash() = paymentsHash
    override fun getAmount() = amount
}
