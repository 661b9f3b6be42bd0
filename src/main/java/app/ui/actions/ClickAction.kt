package app.ui.actions

import android.view.View

/** A card's tap action: the tapped view goes to the listener the card was built with. */
class ClickAction(private val listener: OnClickListener) : View.OnClickListener {
    override fun onClick(view: View?) = listener.onClick(view)

    interface OnClickListener {
        fun onClick(view: View?)
    }
}
