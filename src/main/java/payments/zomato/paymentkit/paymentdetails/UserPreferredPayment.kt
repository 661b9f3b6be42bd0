package payments.zomato.paymentkit.paymentdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect
import payments.zomato.paymentkit.wallets.ZWallet
import java.io.Serializable

/** The payment method the backend proposes as the user's default, with the method's object. */
class UserPreferredPayment(
    @field:Expose @field:SerializedName("payment_method_id") val paymentMethodId: Int = 0,
    @field:Expose @field:SerializedName("payment_method_type") val paymentMethodType: String? = null,
    @field:Expose @field:SerializedName("payment_category") val paymentCategory: String? = null,
    @field:Expose @field:SerializedName("display_text") val displayText: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null,
    @field:Expose @field:SerializedName("payment_object") val defaultPaymentObject: DefaultPaymentObject? = null
) : Serializable {
    /** The method's own object; only the one of paymentMethodType is set. */
    class DefaultPaymentObject(
        @field:Expose @field:SerializedName("card") val card: ZCard? = null,
        @field:Expose @field:SerializedName("bank") val bank: ZBank? = null,
        @field:Expose @field:SerializedName("bank_transfer") val bankTransferOption: ZBank? = null,
        @field:Expose @field:SerializedName("wallet") val wallet: ZWallet? = null,
        @field:Expose @field:SerializedName("upi") val upiOption: ZUpi? = null,
        @field:Expose @field:SerializedName("upi_collect") val upiCollect: ZUPICollect? = null,
        @field:Expose @field:SerializedName("pay_on_delivery") val payOnDelivery: ZPayOnDelivery? = null
    ) : Serializable
}
