/*
 * Copies a compound button's checked state onto a filter item, then reports that item through the
 * holder's optional listener.
 */
package app.menu.dish

import android.widget.CompoundButton
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject

class FilterItemCheckedListener(
    val holder: FilterSearchViewHolder,
    val item: FilterObject.FilterItem): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        item.isApplied = isChecked
        holder.listener?.onFilterApplied(item)
    }
}
