/*
 * These view holders serve the cart's and order's lines. Each looks up its views by id once when
 * built, and a setter fills them from a line's data. BillItemViewHolder colours its texts from the
 * line's colour strings and routes a tap to its listener by the line's type. MenuItemViewHolder
 * only holds views, which other code fills. MenuItemStepperListener keeps a dish line's quantity
 * and its stepper's count equal.
 */
package app.nitro.cart.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.BillItemData
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.LoyaltyLedgerData
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.MenuItemRvData
import com.zomato.ui.lib.molecules.ZStepper

/** A bill line: its name and cost (in the line's colours); a tap on a line with popup items opens them. */
class BillItemViewHolder(view: View, private val listener: BillItemListener) : RecyclerView.ViewHolder(view) {
    private val nameView: TextView = view.findViewById(R.id.bill_item_name)
    private val costView: TextView = view.findViewById(R.id.bill_item_cost)

    interface BillItemListener {
        fun showPopUpItems()
        fun showCancellationPopUpItems()
    }

    fun setData(data: BillItemData) {
        val info = data.billInfo
        nameView.text = info.itemName
        // When a discounted price is present, it is shown in place of the line's cost.
        costView.text = data.displayDiscountedPrice ?: info.displayCost
        // A colour string that is null, or that Color.parseColor rejects, leaves the text's colour
        // as it was.
        parse(info.itemNameColor)?.let { nameView.setTextColor(it) }
        parse(info.displayCostColor)?.let { costView.setTextColor(it) }
        // Only the "taxes" and "cancellation_charges" types open a popup, and a tap on any other
        // line does nothing.
        itemView.setOnClickListener {
            when (info.type) {
                "taxes" -> listener.showPopUpItems()
                "cancellation_charges" -> listener.showCancellationPopUpItems()
            }
        }
    }

    /**
     * Color.parseColor throws on a malformed string, and runCatching turns that into null.
     */
    private fun parse(color: String?): Int? = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}

/** The credits and points line. */
class CartLedgerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.cart_ledger_title)
    private val valueView: TextView = view.findViewById(R.id.cart_ledger_value)

    fun setLedgerData(data: LoyaltyLedgerData) {
        titleView.text = data.ledger.title
        valueView.text = data.ledger.value
    }
}

/** A dish line: name, description, prices, quantity (an order's) or stepper (a cart's). */
class MenuItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = rootView.findViewById(R.id.menu_item_title)
    val separatorView: View = rootView.findViewById(R.id.menu_item_separator)
    val descriptionView: TextView = rootView.findViewById(R.id.menu_item_description)
    val unitPriceView: TextView = rootView.findViewById(R.id.menu_item_unit_price)
    val extraView: View = rootView.findViewById(R.id.menu_item_extra)
    val totalWithoutDiscountView: TextView = rootView.findViewById(R.id.menu_item_total_without_discount)
    val itemTotalView: TextView = rootView.findViewById(R.id.menu_item_total)
    val tagImageView: ImageView = rootView.findViewById(R.id.menu_item_tag_image)
    val discountView: TextView = rootView.findViewById(R.id.menu_item_discount)
    val bottomTextView: TextView = rootView.findViewById(R.id.menu_item_bottom_text)
    val quantityView: TextView = rootView.findViewById(R.id.menu_item_quantity)
    val stepper: ZStepper = rootView.findViewById(R.id.menu_item_stepper)
}

/** A dish line's stepper: its count follows the taps. */
class MenuItemStepperListener(private val holder: MenuItemViewHolder, private val data: MenuItemRvData) : ZStepper.StepperInterface {
    override fun onIncrement() {
        // The data changes first and the stepper then shows its value, so the two agree after
        // every tap.
        data.quantity++
        holder.stepper.count = data.quantity
    }

    override fun onDecrement() {
        // The quantity never goes below 0, so a decrement at 0 only sets the stepper back to 0.
        if (data.quantity > 0) data.quantity--
        holder.stepper.count = data.quantity
    }
}
