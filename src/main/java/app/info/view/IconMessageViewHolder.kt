/*
 * RecyclerView view holder that exposes an icon view and a message text view, each found in the
 * item view by resource id through a lazyView delegate.
 */
package app.info.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import f9.v.b.lazyView
import payments.zomato.baseui.atoms.textviews.PaymentsTextView
import payments.zomato.ui.android.R

class IconMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val iconView: View by lazyView(view, R.id.icon)
    val messageView: PaymentsTextView by lazyView(view, R.id.information_message)

    companion object {

    }
}
