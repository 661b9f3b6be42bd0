package payments.zomato.paymentkit.promos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The pop-up that offers a voucher at checkout: its title, message and voucher. */
class VoucherPopUp(
    @field:Expose @field:SerializedName("title") val title: String? = null,
    @field:Expose @field:SerializedName("message") val message: String? = null,
    @field:Expose @field:SerializedName("voucher") val voucher: ZVoucher? = null
) : Serializable
