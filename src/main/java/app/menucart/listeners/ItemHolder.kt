/*
 * Pairs an item view with an optional listener for its single action.
 */
package app.menucart.listeners

import android.view.View

class ItemHolder(val itemView: View, val listener: ItemActionListener?) {
    interface ItemActionListener {
        fun onAction()
    }
}
