/*
 * Wraps a payment-success view, looks up its title, description, done button and animation once at
 * construction, and carries the listener that done clicks are forwarded to.
 */
package app.menu.dish

import android.view.View
import com.library.zomato.ordering.R
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView

/**
 * A plain class rather than a RecyclerView.ViewHolder, so nothing recycles it and its creator owns
 * the view.
 */
class PaySuccessViewHolder(
    val itemView: View,
    val listener: PaySuccessListener
) {
    val title: ZTextView = itemView.findViewById(R.id.title)
    val description: ZTextView = itemView.findViewById(R.id.description)
    val doneButton: ZButton = itemView.findViewById(R.id.done)
    val successImage: ZLottieAnimationView = itemView.findViewById(R.id.success_image)

    interface PaySuccessListener {
        /**
         * on done clicked
         */
        fun onDoneClicked()
    }
}
