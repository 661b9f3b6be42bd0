package payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments

/**
 * A payment row that opens and closes: a section of the options page, or a method that opens to
 * link a wallet or add a UPI id; [id] tells rows apart. [type] is the section's or the method's type
 * (or the method's action); a method's row may be the selected one, or the one waiting to be added.
 */
data class ExpandablePaymentOption(
    val id: Long,
    val title: String? = null,
    val type: String? = null,
    val isExpanded: Boolean = false,
    val isSelected: Boolean = false,
    val isPending: Boolean = false
)
