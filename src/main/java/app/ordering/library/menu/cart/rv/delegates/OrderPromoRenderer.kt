/*
 * Lets a universal list adapter draw each OrderPromo as a promo card, giving every card one shared
 * interaction.
 */
package app.ordering.library.menu.cart.rv.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ordering.library.menu.cart.rv.dish.OrderPromoViewHolder
import com.library.zomato.ordering.data.OrderPromo
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A promo's card in a list (the promo details sheet). */
class OrderPromoRenderer(private val interaction: OrderPromoViewHolder.Interaction?) :
    UniversalRenderer<OrderPromo, OrderPromoViewHolder>(OrderPromo::class.java) {

    /**
     * All holders share this renderer's interaction; when it is null, a tap on a card reports
     * nothing.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = OrderPromoViewHolder(parent, interaction)

    override fun bindView(item: OrderPromo, holder: OrderPromoViewHolder?) {
        // A null holder is skipped, not bound.
        holder?.bind(item)
    }
}
