package com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData

import android.graphics.Color
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZTab
import com.zomato.library.payments.paymentdetails.BillInfo
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData

/** A bill line row, and its discounted price's text. */
class BillItemData(val billInfo: BillInfo, val displayDiscountedPrice: String?) : CustomRecyclerViewData() {
    var isSeparatorShown = false
}

/** The credits and points row of an order. */
class LoyaltyLedgerData(val ledger: ZTab.LoyaltyLedger) : CustomRecyclerViewData(25)

/**
 * A dish row of a cart or an order: its name, description, unit price and total (in the order's
 * currency, before or after the amount as the order says) and quantity.
 */
class MenuItemRvData : CustomRecyclerViewData() {
    var currency: String? = null
    var isCurrencySuffix = false
    var isOrderSummaryItem = false
    var title: String? = null
    var titleColor: Int = Color.BLACK
    var isHideSeparator = false
    var description: String? = null
    var unitPrice: String? = null
    var itemTotalCostWithoutDiscount: String? = null
    var itemTotalCost: String? = null
    var tagImageUrl: String? = null
    var bottomTextColor: String? = null
    var itemBottomText: String? = null
    var itemDiscountValue: String? = null
    var quantity = 0
    var isPlan = false
    var isTreatsFreeDish = false

    /** Takes the order line's name, description, quantity, prices and tag image. */
    fun setDataAndAttributes(item: OrderItem) {
        title = item.item_name
        description = item.desc
        quantity = item.quantity
        unitPrice = price(item.unit_cost)
        itemTotalCost = item.display_cost ?: price(item.total_cost)
        tagImageUrl = item.itemTagImageUrl
        isPlan = item.type == "plan"
        isTreatsFreeDish = item.isTreatsFreeDish
    }

    private fun price(amount: Double): String {
        val value = if (amount % 1.0 == 0.0) amount.toLong().toString() else String.format("%.2f", amount)
        return if (isCurrencySuffix) value + (currency ?: "") else (currency ?: "") + value
    }
}
