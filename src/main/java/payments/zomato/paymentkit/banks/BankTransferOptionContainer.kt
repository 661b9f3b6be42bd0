package payments.zomato.paymentkit.banks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A bank offered for bank transfer, as the bank list wraps it. */
class BankTransferOptionContainer(
    @field:Expose @field:SerializedName("bank") val bank: ZBank? = null
) : Serializable
