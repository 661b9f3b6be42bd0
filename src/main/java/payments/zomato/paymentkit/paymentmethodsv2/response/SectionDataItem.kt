package payments.zomato.paymentkit.paymentmethodsv2.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.cards.ZCard
import java.io.Serializable

/** One payment item of a section of the payment options page: the tap's action and the method. */
class SectionDataItem(
    @field:Expose @field:SerializedName("action") val action: String? = null,
    @field:Expose @field:SerializedName("payment_method_object") val paymentMethodObject: PaymentMethodObject? = null,
    /** On a promo's sheet: "1" when the promo takes this method, "0" when it doesn't. */
    @field:Expose @field:SerializedName("is_promo_eligible") val isPromoEligible: String? = null,
    @field:Expose @field:SerializedName("card") val card: ZCard? = null
) : Serializable {

    /** A payment method as a row shows it: its id and type ("card", "upi", "netbanking", ...), texts, status (1: usable) and, for a card, the card. */
    class PaymentMethodObject(
        @field:Expose @field:SerializedName("id") val id: Long = 0,
        @field:Expose @field:SerializedName("type") val type: String? = null,
        @field:Expose @field:SerializedName("display_text") val displayText: String? = null,
        @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
        @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
        @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
        @field:Expose @field:SerializedName("description") val description: String? = null,
        @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
        @field:Expose @field:SerializedName("status") val status: Int? = null,
        @field:Expose @field:SerializedName("card") val card: ZCard? = null
    ) : Serializable
}
