/*
 * Binds a header row by looking up its title view on each setData call, so the layout must contain
 * item_header_title.
 */
package core.ui.nitro.header.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.android.nitro.header.mvvm.data.HeaderRvData

/** A section header row: its title. */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setData(data: HeaderRvData) {
        itemView.findViewById<TextView>(R.id.item_header_title).text = data.title
    }
}
