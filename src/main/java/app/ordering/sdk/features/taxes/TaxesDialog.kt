package app.ordering.sdk.features.taxes

import android.content.Context
import app.ordering.sdk.features.items.ItemsDialog
import com.library.zomato.ordering.data.OrderItem

/** A dialog listing an order's taxes and charges: a line per charge with its cost. */
object TaxesDialog {
    class Builder(context: Context) : ItemsDialog.Builder(context) {
        override fun line(item: OrderItem): String = item.item_name + "  " + (item.display_cost ?: "")
    }
}
