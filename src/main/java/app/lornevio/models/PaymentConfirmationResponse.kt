/*
 * Gson model for the confirmation dialog response. The dialog is read from
 * "payment_confirmation_dialog", stays null when that key is absent, and is exposed only through
 * its getter.
 */
package app.lornevio.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.AlertActionData

data class PaymentConfirmationResponse(
    @SerializedName("payment_confirmation_dialog")
    @Expose
    private val paymentConfirmDialogData: AlertActionData? = null
) {
    fun getPaymentConfirmDialogData() = paymentConfirmDialogData

    override fun toString() =
        "LorneVioV2PaymentConfirmationResponse(paymentConfirmPaymentDialogData=$paymentConfirmDialogData)"
}
