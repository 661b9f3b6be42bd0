/*
 * Forwards clicks to the holder's action listener, if one is set.
 */
package app.menucart.listeners

import android.view.View

class ItemClickListener(val holder: ItemHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener?.onAction()
    }
}
