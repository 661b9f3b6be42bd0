package app.payment.ui.upi

import app.ui.expandable.ExpandablePaymentOptionViewHolder

/** The UPI section's state on the payment options page: open or closed, as the cards' state is. */
interface UpiState : ExpandablePaymentOptionViewHolder.CardsState
