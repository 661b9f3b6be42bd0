package app.menucart.listeners

import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * Dismisses the dialog after a short delay.
 */
class DelayedDismissCallback(private val view: View, private val dialog: AppCompatDialog) : ItemViewHolder.ContentActionListener {
    override fun onAction() {
        // The dismiss runs 200 ms after the action, on the view's message queue.
        view.postDelayed({ dialog.dismiss() }, 200)
    }
}
