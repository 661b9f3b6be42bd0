/*
 * Maps a ZBank to a PaymentInstrument for bank transfers, using the same field layout as
 * toBankInstrument but with "bank_transfer" as both category and method type.
 */
package app.payment.handlers.impl

import app.payment.mapper.BankConverter
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank

class BankTransferHelper : BankConverter {

    /**
     * The ZBank is kept as defaultObject, and its name fills both displayText and bankName. Id and
     * status are stored as text via toString.
     */
    override fun toBankTransferInstrument(zBankTransfer: ZBank): PaymentInstrument {
        return with(zBankTransfer) {
            PaymentInstrument(
                displayText = name,
                imgUrl = imageUrl,
                paymentCategory = "bank_transfer",
                paymentMethodId = id.toString(),
                subtitle = subtitle,
                subtitleColor = subtitleColor,
                description = description,
                descriptionColor = descriptionColor,
                paymentStatus = status.toString(),
                defaultObject = this,
                paymentMethodType = "bank_transfer",
                bankName = name
            )
        }
    }
}
