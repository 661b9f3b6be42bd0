/*
 * Shows the rows it is given but binds only order cards; header and loader rows show their layouts
 * with nothing bound. Cards are found by tabId in the adapter's item list, which both removal and
 * binding read. Each tap on a card reports the holder's position at the moment of the tap.
 */
package app.main.base.ordering.orders.history.list

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import com.zomato.ui.android.sexyadapter.SexyAdapter

/**
 * The order history's rows: the page header (type 0), the loader row while more pages remain
 * (type 1) and an order's card (type 2). A tap on the card, on its "track" line or on its rate
 * button goes to the listener with the row's position.
 */
class OrderHistoryAdapter(
    items: List<CustomRecyclerViewData>?,
    private val listener: OnItemActionListener,
    private val config: Config
) : SexyAdapter() {

    /** refundsShown: the cards show their refund line. */
    class Config(val refundsShown: Boolean)

    /**
     * Each callback reads the holder's position when the tap happens, so it follows rows shifted
     * by an earlier removal; the snippet callback also gets the card's rated flag.
     */
    interface OnItemActionListener {
        fun onOrderCardClick(adapterPosition: Int, orderItemCardData: OrderItemCardData)
        fun onRateNowClicked(adapterPosition: Int, orderItemCardData: OrderItemCardData)
        fun onOrderSnippetClick(adapterPosition: Int, orderItemCardData: OrderItemCardData, isRated: Boolean)
    }

    init {
        // A null list leaves the adapter empty.
        items?.let { userTriggeredItemPositions.addAll(it) }
    }

    fun removeOrder(tabId: String) {
        // Only the first card with that tabId is removed; no match gives -1 and leaves the list as
        // is.
        val index = userTriggeredItemPositions.indexOfFirst { it is OrderItemCardData && it.tabId == tabId }
        if (index >= 0) removeItem(index)
    }

    /**
     * View types other than 0, 1 and 2 get no holder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? = when (viewType) {
        0 -> object : RecyclerView.ViewHolder(inflateView(R.layout.item_order_history_header, parent)) {}
        1 -> object : RecyclerView.ViewHolder(inflateView(R.layout.item_order_history_loader, parent)) {}
        2 -> CardHolder(inflateView(R.layout.item_order_history, parent))
        else -> null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and loader rows hold no card and return here. A card row is cast to the holder
        // made for type 2.
        val card = userTriggeredItemPositions[position] as? OrderItemCardData ?: return
        (holder as CardHolder).bind(card)
    }

    private inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val restaurant: TextView = view.findViewById(R.id.order_history_restaurant)
        private val status: TextView = view.findViewById(R.id.order_history_status)
        private val items: TextView = view.findViewById(R.id.order_history_items)
        private val total: TextView = view.findViewById(R.id.order_history_total)
        private val refund: TextView = view.findViewById(R.id.order_history_refund)
        private val track: TextView = view.findViewById(R.id.order_history_track)
        private val rate: Button = view.findViewById(R.id.order_history_rate)

        fun bind(card: OrderItemCardData) {
            restaurant.text = card.restaurantName
            status.text = card.orderStatusText
            items.text = card.itemsText
            // Missing parts are dropped before joining, so a total of "₹240" with no placed-on
            // date shows just "₹240".
            total.text = listOfNotNull(card.totalText, card.placedOn).joinToString(" · ")
            refund.text = card.refundText
            // The refund line shows only when the config allows it and the card has a non-empty
            // refund text.
            refund.visibility = if (config.refundsShown && !card.refundText.isNullOrEmpty()) View.VISIBLE else View.GONE
            val button = card.ratingNowSnippetData?.button
            rate.visibility = if (button != null) View.VISIBLE else View.GONE
            rate.text = button?.text
            // Listeners are replaced on every bind, so a recycled holder reports the card it was
            // bound to last.
            itemView.setOnClickListener { listener.onOrderCardClick(adapterPosition, card) }
            track.setOnClickListener { listener.onOrderSnippetClick(adapterPosition, card, card.isRated) }
            rate.setOnClickListener { listener.onRateNowClicked(adapterPosition, card) }
        }
    }
}
