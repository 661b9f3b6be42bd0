/*
 * Toggles a filter tag's applied state on tap, plays haptic feedback and notifies the holder's
 * listener.
 */
package app.menu.dish

import android.view.HapticFeedbackConstants
import android.view.View
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject

internal class TagClickListener(val holder: TagViewHolder, val item: FilterObject.FilterItem) : View.OnClickListener {

    override fun onClick(view: View) {

        // Toggle the applied state of the tag
        item.isApplied = !item.isApplied

        // The flag is flipped before the callback, so onTagClicked receives the item already in
        // its new state.
        holder.itemView.isHapticFeedbackEnabled = true
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)

        holder.listener?.onTagClicked(item)
    }

}
