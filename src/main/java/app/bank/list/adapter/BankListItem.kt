/*
 * A sealed row model for the bank list. Each subtype wraps one payload and takes its itemId from
 * that payload's id, which gives the adapter one view type per subtype and gives DiffUtil an
 * identity.
 */
package app.bank.list.adapter

import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption
import app.ui.divider.DividerData
import app.ui.header.PromoSubtextData
import app.ui.imagedescription.ImageWithDescription
import app.ui.paymentoption.PaymentOption

sealed class BankListItem() {
    abstract val itemId: Long

    data class HeaderItem(
        val textHeader: PromoSubtextData,
    ) : BankListItem() {
        /**
         * itemId is computed once at construction. Because it is declared in the body, it is left
         * out of data-class equality.
         */
        override val itemId: Long = textHeader.id
    }

    data class BankOptionItem(
        val option: PaymentOption,
    ) : BankListItem() {
        override val itemId: Long = option.id
    }

    data class BankImageOptionItem(
        val option: ImageWithDescription,
    ) : BankListItem() {
        override val itemId: Long = option.id
    }

    data class DividerItem(
        val divider: DividerData,
    ) : BankListItem() {
        override val itemId: Long = divider.id
    }

    data class ExpandableItem(
        val option: ExpandablePaymentOption,
    ) : BankListItem() {
        override val itemId: Long = option.id
    }
}
