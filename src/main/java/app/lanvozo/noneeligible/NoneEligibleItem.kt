/*
 * Sealed row model for the none-eligible list, with one subtype per row kind, each wrapping its
 * view data and exposing that data's id as itemId.
 */
package app.lanvozo.noneeligible

import app.ui.divider.DividerData
import app.ui.paymentoption.PaymentOption
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption

sealed class NoneEligibleItem {
    /**
     * Ids come from different sources per subtype, so equal ids across kinds count as the same
     * item when diffing.
     */
    abstract val itemId: Long

    data class PaymentOptionItem(
        val option: PaymentOption
    ) : NoneEligibleItem() {
        override val itemId: Long = option.id
    }

    data class ExpandadedPaymentOptionItem(
        val expandablePaymentOption: ExpandablePaymentOption
    ) : NoneEligibleItem() {
        override val itemId: Long = expandablePaymentOption.id
    }

    data class DividerItem(
        val divider: DividerData
    ) : NoneEligibleItem() {
        override val itemId: Long = divider.id
    }
}
