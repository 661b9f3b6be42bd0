package app.payment.models.makepayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction

/** The answer to make_payment: the payment's status, and for a pending one its next step. */
class MakePaymentResponse(
    @field:Expose @field:SerializedName("status_details") val statusDetails: StatusDetails? = null
) {
    class StatusDetails(
        @field:Expose @field:SerializedName("status") val status: String,
        @field:Expose @field:SerializedName("message") val message: String? = null,
        @field:Expose @field:SerializedName("transaction") val transaction: MakePaymentTransaction? = null
    )
}
