/*
 * Request body that carries an optional refund amount, serialised as refund_amount.
 */
package app.refund.membership.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RefundAmountRequest(
    @SerializedName("refund_amount") @Expose private val amount: Float? = null
) {
}
