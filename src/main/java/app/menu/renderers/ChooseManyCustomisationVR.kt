/*
 * Renders a many-choice customisation group as check boxes built in code, one per choice, and
 * rebuilds them on every bind; each toggle wraps the choice in a CustomisationItemData for the
 * optional listener.
 */
package app.menu.renderers

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.curator.MenuCartHelper
import app.menucart.customisation.CustomisationItemData
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseManyCustomisationData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import ui.core.selection.ItemSelectionListener

/** A group of which several choices may be taken: a check row per choice with its price ("+₹40"); a change goes to the listener. */
class ChooseManyCustomisationVR(private val listener: ItemSelectionListener?) :
    UniversalRenderer<ChooseManyCustomisationData, RecyclerView.ViewHolder>(ChooseManyCustomisationData::class.java) {

    /**
     * Builds the container in code rather than inflating a layout; an anonymous holder is enough
     * because bindView only uses its itemView.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun bindView(item: ChooseManyCustomisationData, holder: RecyclerView.ViewHolder?) {
        super.bindView(item, holder)
        // A holder whose itemView is not a LinearLayout is left untouched.
        val container = holder?.itemView as? LinearLayout ?: return
        // A recycled holder still carries the previous group's boxes, so they are cleared before
        // this group's are added.
        container.removeAllViews()
        item.zMenuGroup.items.orEmpty().filterNotNull().forEach { choice ->
            val price = if (choice.price == 0.0) "" else "  +" + MenuCartHelper.formatPrice(choice.price, item.currency, item.isCurrencySuffix)
            container.addView(CheckBox(container.context).apply {
                text = choice.name.orEmpty() + price
                isChecked = choice.isSelected
                setOnCheckedChangeListener { _, checked ->
                    val data = CustomisationItemData(choice, item.zMenuGroup, item.currency, item.isCurrencySuffix, choice.isSelected)
                    if (checked) listener?.onSelected(data) else listener?.onDeselected(data)
                }
            })
        }
    }
}
