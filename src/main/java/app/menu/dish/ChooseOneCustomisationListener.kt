/*
 * Turns check changes in a single-choice group into selection callbacks: the item at the checked
 * index is wrapped with the group, currency and suffix setting from the shared data, then passed
 * to the optional listener.
 */
package app.menu.dish

import app.menucart.customisation.CustomisationItemData
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import ui.checkable.CheckableGroup
import ui.core.selection.ItemSelectionListener

class ChooseOneCustomisationListener(val items: ArrayList<ZMenuItem>, val data: ChooseOneCustomisationData, val listener: ItemSelectionListener?) : CheckableGroup.OnItemCheckedListener {
    override fun onItemChecked(group: CheckableGroup, i: Int, z: Boolean) {
        val item = items[i]
        // The item's own isSelected value is passed along, while z alone decides which callback
        // runs.
        val itemData = CustomisationItemData(item, data.zMenuGroup, data.currency, data.isCurrencySuffix, item.isSelected)
        if(z) {
            listener?.onSelected(itemData)
        } else {
            listener?.onDeselected(itemData)
        }
    }

}
