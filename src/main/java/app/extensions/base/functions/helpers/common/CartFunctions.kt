package app.extensions.base.functions.helpers.common

import com.library.zomato.ordering.data.OrderItem

/** The text, or "" for none. */
fun String?.toNonNullString(): String = this ?: ""

/** The text, or "" for none (as the trackers send an absent value). */
fun String?.orEmptyValue(): String = this ?: ""

/** A cart line as the attribution events list it: its id, name, quantity and price. */
fun OrderItem.toTrackingItem(): Map<String, Any?> =
    mapOf("id" to item_id, "name" to item_name, "quantity" to quantity, "price" to unit_cost)
