/*
 * Holds a promo ticket row whose title, subtitle, image and ticket background are looked up once
 * at construction. It forwards clicks and bind callbacks for its externally assigned data to an
 * optional listener.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuPromoData
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTicketBackground
import sushi.core.snippets.ViewHolderBindCallbacks

class MenuPromoViewHolder(
    itemView: View,
    val listener: PromoListener? = null
) : RecyclerView.ViewHolder(itemView), ViewHolderBindCallbacks {

    /**
     * Assigned by the binding code; while it is null, clicks and onBound are ignored.
     */
    var data: MenuPromoData? = null
    val title: ZTextView = itemView.findViewById(R.id.title)
    val subtitle: ZTextView = itemView.findViewById(R.id.subtitle)
    val image: ZRoundedImageView = itemView.findViewById(R.id.image)
    val ticketBackground: ZTicketBackground = itemView.findViewById(R.id.ticketView)

    interface PromoListener {
        fun onPromoClicked(data: MenuPromoData)
        fun onPromoBound(data: MenuPromoData)
    }

    init {
        // The click handler reads data when the click happens, so it always reports the latest
        // assigned value.
        itemView.setOnClickListener {
            data?.let {
                listener?.onPromoClicked(it)
            }
        }
    }

    /**
     * Gives the listener the current data each time this bind callback runs.
     */
    override fun onBound() {
        data?.let {
            listener?.onPromoBound(it)
        }
    }

    override fun onUnbound() {
        //do nothing.
    }
}
