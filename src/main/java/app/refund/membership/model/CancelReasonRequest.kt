/*
 * Request body that sends the cancel reason id and refund id as reason_id and refund_id.
 */
package app.refund.membership.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelReasonRequest(
    @SerializedName("reason_id") @Expose val cancelReasonId: String? = null,
    @SerializedName("refund_id") @Expose val refundId: String? = null
) {
}
