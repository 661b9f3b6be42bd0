/*
 * Holds a promo tag row whose data is assigned from outside, and reports clicks and bind callbacks
 * for that data to an optional listener.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.MenuPromoV2Data
import com.zomato.ui.lib.organisms.snippets.tagViews.ZUniversalTagView
import sushi.core.snippets.ViewHolderBindCallbacks

class MenuPromoV2ViewHolder(itemView: View, val listener: PromoV2Listener? = null, val maxLines:Int = 1) : RecyclerView.ViewHolder(itemView), ViewHolderBindCallbacks {

    /**
     * Must be set before the row is clicked or bound; while it is null, both the click handler and
     * onBound do nothing.
     */
    var data: MenuPromoV2Data? = null
    val tagView: ZUniversalTagView = itemView.findViewById(R.id.tagView)

    interface PromoV2Listener {
        fun onPromoV2Clicked(data: MenuPromoV2Data)
        fun onPromoV2Bound(data: MenuPromoV2Data)
    }

    init {
        itemView.setOnClickListener {
            data?.let {
                listener?.onPromoV2Clicked(it)
            }
        }
    }

    /**
     * Gives the listener the current data each time this bind callback runs.
     */
    override fun onBound() {
        data?.let {
            listener?.onPromoV2Bound(it)
        }
    }

    override fun onUnbound() {
        //do nothing.
    }
}
