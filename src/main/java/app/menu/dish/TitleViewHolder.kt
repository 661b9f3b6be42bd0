/*
 * A row holder that finds its title text view once, when the holder is created.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTextView

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: ZTextView = itemView.findViewById(R.id.title)
}
