package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A menu row that opens the dish search; the filter rows (FilterSearchViewHolder,
 * DishFilterSearchViewHolder) extend its listener.
 */
class MenuSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Told when the user taps the search box or icon. */
    interface SearchClickListener {
        fun onSearchClicked()
    }
}
