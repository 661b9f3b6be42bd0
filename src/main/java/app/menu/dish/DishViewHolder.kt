package app.menu.dish

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.viewmodel.MembershipItemChecker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.molecules.ZStepper

/**
 * A dish's row on the menu: its name, price and description, the stepper with the cart's count
 * (plus adds one, minus takes one off, through the listener), and, while its menu takes no
 * orders, the menu's stepper text in place of the stepper.
 */
open class DishViewHolder(
    itemView: View,
    val viewModel: MembershipItemChecker,
    private val listener: DishActionListener
) : RecyclerView.ViewHolder(itemView) {

    val dishName: ZTextView = itemView.findViewById(R.id.dish_name)
    val dishPrice: ZTextView = itemView.findViewById(R.id.dish_price)
    val dishDescription: ZTextView = itemView.findViewById(R.id.dish_description)
    val dishOutOfStockTag: ZTextView = itemView.findViewById(R.id.dish_out_of_stock_tag)
    val stepper: ZStepper = itemView.findViewById(R.id.dish_stepper)
    private val separator: View = itemView.findViewById(R.id.dish_separator)
    /** Where the dish's secondary tags show (the picture row's layout has it). */
    val secondaryTagSlugsContainer: LinearLayout? = itemView.findViewById(R.id.dish_secondary_tags)

    init {
        stepper.setStepperInterface(StepperActionListener(this))
        itemView.setOnClickListener { viewModel.menuItem?.let { getActionListener().onItemTapped(it) } }
    }

    open fun getActionListener(): DishActionListener = listener

    /** The description's padding from the name (the picture row's holder widens it). */
    open fun getDescriptionPadding(): Float = 0f

    open fun bindData(menuItem: MenuItemData) {
        viewModel.menuItem = menuItem
        dishName.text = menuItem.name
        dishPrice.text = menuItem.unitPrice
        dishDescription.text = menuItem.desc
        dishDescription.visibility = if (menuItem.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        stepper.count = menuItem.count
        val disabledText = menuItem.disabledStepperText?.takeIf { !menuItem.isEnabled }
        stepper.visibility = if (disabledText == null) View.VISIBLE else View.GONE
        dishOutOfStockTag.text = disabledText
        dishOutOfStockTag.visibility = if (disabledText == null) View.GONE else View.VISIBLE
        if (disabledText != null) dishOutOfStockTag.post(TextSizeRunnable(this))
        setSeparatorVisible(menuItem.showSeparator)
    }

    /** A new count of the dish in the cart. */
    fun bindPayload(payload: MenuItemPayload) {
        viewModel.menuItem?.count = payload.qty
        stepper.count = payload.qty
    }

    fun setSeparatorVisible(visible: Boolean) {
        separator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSeparatorVisibility(visible: Boolean) = setSeparatorVisible(visible)

    /** One small text per secondary tag of the dish; none hides the container. */
    fun setSecondaryTags(slugs: List<String>?, container: LinearLayout?) {
        container ?: return
        container.removeAllViews()
        slugs.orEmpty().forEach { slug -> container.addView(ZTextView(container.context).apply { text = slug }) }
        container.visibility = if (slugs.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** What a dish's row tells the page: one added or taken off at its position, or its choices to pick. */
    interface DishActionListener {
        fun onItemAdded(item: MenuItemData, position: Int)

        fun onItemRemoved(item: MenuItemData, position: Int)

        fun onCustomizeItem(itemId: String)

        /** The row tapped (a dish with a detail page opens it). */
        fun onItemTapped(item: MenuItemData) {}
    }
}
