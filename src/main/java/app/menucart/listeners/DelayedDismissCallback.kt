package app.menucart.listeners

import android.view.View

/**
 * Dismisses the dialog after a short delay.
 */
class DelayedDismissCallback(private val view: View, private val dialog: g7.b.a.g) : ItemViewHolder.ContentActionListener {
    override fun onAction() {
        // The dismiss runs 200 ms after the action, on the view's message queue.
        view.postDelayed({ dialog.dismiss() }, 200)
    }
}
