/*
 * Forwards an image click to the holder's expand listener with the item, its adapter position and
 * whether its image is already expanded.
 */
package app.menu.dish

import android.view.View

class ExpandImageClickListener(val viewHolder: ExpandableDishViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks made while no menu item is bound are ignored.
        val item = viewHolder.viewModel.menuItem ?: return

        viewHolder.let {
            it.expandListener.onExpandToggled(item, it.adapterPosition, viewHolder.viewModel.menuItem?.imageExpanded == true)
        }
    }
}
