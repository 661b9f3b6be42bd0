package app.payment.models.status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A payment's status while it is polled (verify_payment_status): ask again after delay seconds. */
class PaymentStatusResponse(
    @field:Expose @field:SerializedName("status") val status: String? = null,
    @field:Expose @field:SerializedName("message") val message: String? = null,
    @field:Expose @field:SerializedName("delay") val delay: Int? = null,
    @field:Expose @field:SerializedName("retry_count") val retryCount: Int? = null,
    @field:Expose @field:SerializedName("order_id") val orderID: String? = null
)
