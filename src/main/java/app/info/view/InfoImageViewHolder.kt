/*
 * RecyclerView view holder for an information row showing an image inside a card plus a message;
 * InfoImageCallback hides that card when no image is available. Each view is found in the item
 * view by resource id through a lazyView delegate.
 */
package app.info.view

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import f9.v.b.lazyView
import payments.zomato.baseui.atoms.textviews.PaymentsTextView
import payments.zomato.ui.android.R

class InfoImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imageContainer: CardView by lazyView(view, R.id.information_image_container)
    val imageView: ImageView by lazyView(view, R.id.information_image)
    val messageView: PaymentsTextView by lazyView(view, R.id.information_message)

    companion object {

    }

}
