package payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments

/** A payment method row that opens to link a wallet or add a UPI id; [id] tells rows apart. */
class ExpandablePaymentOption(val id: Long)
