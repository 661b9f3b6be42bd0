package app.ordering.internal.core.menucart.bill.items.types

/** The kinds of bill line (an order item's `type` in a calculated cart's bill) the cart page tells apart. */
object BillItemTypes {
    const val SUBTOTAL_BILL_TYPE = "subtotal"
    const val POPUP_BILL_TYPE = "popup"
    const val CUSTOM_POPUP_BILL_TYPE = "custom_popup"
    const val CANCELLATION_BILL_TYPE = "cancellation"
    const val DISCOUNTABLE_CHARGE_TYPE = "discountable_charge"
    const val DISCOUNTABLE_FEE_TYPE = "discountable_fee"
    const val DISCOUNTABLE_COST_TYPE = "discountable_cost"
    const val SEPARATED_TOTAL_TYPE = "separated_total"
    const val SEPARATED_GRAND_TOTAL_TYPE = "separated_grand_total"
    const val SEPARATED_FINAL_TYPE = "separated_final"
}
