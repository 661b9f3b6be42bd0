package app.ordering.sdk.features.items

import android.content.Context
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.data.OrderItem

/** A dialog listing an order's items: the header as its title, a line per item (quantity, name, cost). */
object ItemsDialog {
    open class Builder(context: Context) : ZCustomDialog.Builder(context) {
        @JvmField
        var orderItems: ArrayList<OrderItem>? = null
        @JvmField
        var header: String? = null

        open fun line(item: OrderItem): String =
            (if (item.quantity > 0) "${item.quantity} x " else "") + item.item_name + (item.display_cost?.let { "  $it" } ?: "")

        override fun build(): ZCustomDialog {
            title = header
            message = orderItems.orEmpty().joinToString("\n") { line(it) }
            return super.build()
        }
    }
}
