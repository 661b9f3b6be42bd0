package com.library.zomato.ordering.menucart.datafetcher

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.OrderItem

/**
 * The backend's answer to a cart: the page's sections in order, the cart's lines as priced, the
 * bill's lines (subtotal, charges, taxes, grand total: bill items are order items with a type),
 * the dishes no longer served, and whether the minimum order is met.
 */
class CalculateCartResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("sections") val sections: List<String> = emptyList(),
    @SerializedName("cart") val cart: List<OrderItem> = emptyList(),
    @SerializedName("subtotal") val subtotal: Double = 0.0,
    @SerializedName("bill_items") val billItems: List<OrderItem>? = null,
    @SerializedName("grand_total") val grandTotal: Double = 0.0,
    @SerializedName("unavailable_items") val unavailableItems: List<String> = emptyList(),
    @SerializedName("min_order_value") val minOrderValue: Double = 0.0,
    @SerializedName("below_min_order") val belowMinOrder: Boolean = false
)
