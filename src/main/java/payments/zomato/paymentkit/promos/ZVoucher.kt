package payments.zomato.paymentkit.promos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A voucher offered at checkout: its code. */
class ZVoucher(
    @field:Expose @field:SerializedName("code") val code: String? = null
) : Serializable
