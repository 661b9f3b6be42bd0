/*
 * Holds the veg/egg filter and pure-veg containers of a filter-and-search row and sends search
 * icon taps to an optional listener. filterData starts as null and is left for callers to assign.
 */
package app.menu.dish

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuFilterSearchData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.atom.ZIconFontTextView
import app.menu.dish.MenuSearchViewHolder.SearchClickListener

class FilterSearchViewHolder(itemView: View, val listener: FilterSearchListener?) : RecyclerView.ViewHolder(itemView) {
    val vegAndEggFilterContainer = itemView.findViewById<LinearLayout>(R.id.veg_and_egg_filter_container)
    val pureVegContainer = itemView.findViewById<LinearLayout>(R.id.pure_veg_container)
    val searchIcon = itemView.findViewById<ZIconFontTextView>(R.id.search_icon)
    var filterData: MenuFilterSearchData?= null

    init {
        searchIcon.setOnClickListener {
            listener?.onSearchClicked()
        }
    }

    /**
     * Adds a callback to search clicks for a filter whose applied flag has changed; both
     * checked-change listeners call it after they update the item.
     */
    interface FilterSearchListener: SearchClickListener {
        fun onFilterApplied(item: FilterObject.FilterItem)
    }
}
