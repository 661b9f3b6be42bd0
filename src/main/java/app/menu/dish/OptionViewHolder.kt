/*
 * Holds the views of one selectable option row and reports taps on the row to an optional
 * OptionSelectionListener.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.android.tags.ZTriangle
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView

class OptionViewHolder(itemView: View, val listener: OptionSelectionListener?) : RecyclerView.ViewHolder(itemView) {

    var isSelected: Boolean = false

    val title: ZTextView = itemView.findViewById(R.id.title)

    val subtitle: ZTextView = itemView.findViewById(R.id.subtitle)

    val tick: ZIconFontTextView = itemView.findViewById(R.id.tick)

    val triangle: ZTriangle = itemView.findViewById(R.id.triangle_view)

    val backgroundView: View = itemView.findViewById(R.id.background_view)

    init {
        // Reports the adapter position and isSelected as it is at tap time. The holder never
        // changes isSelected itself, and a null listener ignores the tap.
        itemView.setOnClickListener {
            listener?.onOptionToggled(adapterPosition, isSelected)
        }
    }

    interface OptionSelectionListener {
        fun onOptionToggled(dataIndex: Int, isSelected: Boolean)
    }
}
