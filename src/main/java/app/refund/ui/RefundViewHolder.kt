/*
 * Holds the views of one refund row, looked up once at construction, and attaches an
 * ExpandClickListener to the chevron. setExpanded changes the chevron glyph and the details
 * visibility together, and the listener relies on that glyph to work out the current state.
 */
package app.refund.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.RefundData
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView

class RefundViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val imageView: ZRoundedImageView = itemView.findViewById(R.id.image)
    val chevronIcon: ZIconFontTextView = itemView.findViewById(R.id.icon)
    val subtitle1View: ZTextView = itemView.findViewById(R.id.subtitle1)
    val subtitle2View: ZTextView = itemView.findViewById(R.id.subtitle2)
    val detailsContainer: LinearLayout = itemView.findViewById(R.id.container)
    val seperator2: View = itemView.findViewById(R.id.bottomSeperator)
    val seperator1: View = itemView.findViewById(R.id.topSeperator)
    val bottomContainerTitle: ZTextView = itemView.findViewById(R.id.bottomContainerTitle)
    /**
     * Taps still toggle the row while this is null, but no tracking event is sent.
     */
    var refundData: RefundData? = null

    init {
        chevronIcon.setOnClickListener(ExpandClickListener(this))
    }

    /**
     * The glyph and the visibility must change together, or the next tap will read the wrong state
     * and invert it.
     */
    fun setExpanded(expand: Boolean) {
        if (expand) {
            chevronIcon.setText(R.string.icon_font_chevron_up)
            detailsContainer.visibility = View.VISIBLE
        } else {
            chevronIcon.setText(R.string.icon_font_chevron_down)
            // GONE rather than INVISIBLE, so the collapsed details take no layout space.
            detailsContainer.visibility = View.GONE
        }
    }
}
