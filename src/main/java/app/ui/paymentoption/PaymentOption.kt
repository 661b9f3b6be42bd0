/*
 * Model for one payment option row. rightIcon is the only property that can be reassigned in
 * place; the others change only through copy(). subtitle2 and its colour default to null, so
 * callers may leave them out.
 */
package app.ui.paymentoption

import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType

data class PaymentOption(
    val id: Long,
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val subtitleColour: String?,
    val description: String?,
    val descriptionColour: String?,
    var rightIcon: String?,
    val status: Boolean,
    val optionType: PaymentOptionType,
    val refreshingLoader: Boolean,
    val action: String?,
    val optionObject: Any?,
    val subtitle2: String? = null,
    val subtitle2Colour:String? = null
)
