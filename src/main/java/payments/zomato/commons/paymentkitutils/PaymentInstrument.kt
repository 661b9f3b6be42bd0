package payments.zomato.commons.paymentkitutils

import java.io.Serializable

/**
 * A payment method the user picked, as the checkout hands it on: its display texts, category and
 * id, and the method's own object (a card, bank, wallet, UPI id...) in defaultObject.
 */
class PaymentInstrument(
    val displayText: String?,
    val imgUrl: String?,
    val paymentCategory: String?,
    val paymentMethodId: String?,
    val subtitle: String?,
    val subtitleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val paymentStatus: String?,
    val defaultObject: Any?,
    val paymentMethodType: String?,
    val bankName: String?
) : Serializable {
    /** The method's state as the cart reads it ("0": not usable now). */
    val status: String? get() = paymentStatus

    /** The method type that promo eligibility maps are keyed by. */
    val paymentMethodTypeForPromo: String?
        get() = paymentMethodType
}
