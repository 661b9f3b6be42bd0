/*
 * Forwards each click to the callback's onAction, ignoring which view was clicked.
 */
package app.menucart.listeners

import android.view.View

class ButtonClickListener(viewHolder: ItemViewHolder, val callback: ItemViewHolder.ContentActionListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onAction()
    }
}
