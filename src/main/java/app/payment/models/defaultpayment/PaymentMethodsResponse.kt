/*
 * Gson fills these classes from the answer's JSON. Every property defaults to null, so a key that
 * is missing leaves its property null.
 */
package app.payment.models.defaultpayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.paymentdetails.UserPreferredPayment
import payments.zomato.paymentkit.wallets.ZWallet

/** The user's default payment method and credits wallet (get_user_default_payment). */
class PaymentMethodsResponse(
    @field:Expose @field:SerializedName("details") val details: Details? = null
) {
    /**
     * The object under the details key. showLoaderBeforeOrder is a nullable Boolean, so an absent
     * value stays distinct from false.
     */
    class Details(
        @field:Expose @field:SerializedName("user_preferred_payment") val userPreferredPayment: UserPreferredPayment? = null,
        @field:Expose @field:SerializedName("zomato_wallet") val zomatoWallet: ZWallet? = null,
        @field:Expose @field:SerializedName("show_loader_before_order") val showLoaderBeforeOrder: Boolean? = null
    )
}
