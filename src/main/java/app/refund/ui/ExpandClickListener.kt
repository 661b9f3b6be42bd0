/*
 * Toggles a refund row on tap. When refund data is bound, it dispatches a "tap" event with var3
 * set to "1" for expanding or "0" for collapsing.
 */
package app.refund.ui

import android.view.View
import app.ordering.share.TrackingDispatcher
import com.library.zomato.ordering.R

internal class ExpandClickListener(
    private val holder: RefundViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val nameValuePairs = HashMap<String, String>()
        // The current state is read from the chevron glyph, where an up chevron means the row is
        // open.
        val isExpanded =
            holder.chevronIcon.text == holder.itemView.context.getString(R.string.icon_font_chevron_up)
        if (isExpanded) {
            holder.setExpanded(false)
            nameValuePairs["var3"] = "0"
        } else {
            holder.setExpanded(true)
            nameValuePairs["var3"] = "1"
        }
        holder.refundData?.let {
            TrackingDispatcher.dispatchTrackingData(it, "tap", nameValuePairs)
        }
    }
}
