package payments.zomato.paymentkit.models.initializesdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The payment kit's start-up settings (init): the card network's single-click certificate and limit. */
class InitResponse {
    @SerializedName("vsc_cert")
    @Expose
    val vscCert: String? = null

    @SerializedName("vsc_repeat_tx_max_amount")
    @Expose
    val vscRepeatTxMaxAmount: String? = null
}
