package payments.zomato.paymentkit.paymentmethodsv2.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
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
        type: String? = null,
        displayText: String? = null,
        imageUrl: String? = null,
        subtitle: String? = null,
        subtitleColor: String? = null,
        description: String? = null,
        descriptionColor: String? = null,
        status: Int? = null,
        @field:Expose @field:SerializedName("card") val card: ZCard? = null
    ) : Subtype(type, displayText, imageUrl, subtitle, subtitleColor, description, descriptionColor, status)
}
