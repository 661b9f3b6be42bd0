/*
 * Works like FilterItemCheckedListener with the constructor arguments reversed: it sets the item's
 * applied flag to the checked state, then notifies the holder's listener.
 */
package app.menu.dish

import android.widget.CompoundButton
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject

class SearchFilterCheckedListener(val item: FilterObject.FilterItem, val holder: FilterSearchViewHolder): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        item.isApplied = isChecked
        holder.listener?.onFilterApplied(item)
    }
}
