/*
 * Draws the promo sheet's list from a sealed list of PromoItem, mapping each kind to its own view
 * type and holder. The list is replaced whole through setItems. Payment rows are bound with the
 * provider's listener, read at bind time.
 */
package payments.zomato.paymentkit.promoforward.recyclerview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanvozo.items.PromoItem
import app.ui.divider.DividerViewHolder
import app.ui.header.HeaderViewHolder
import app.ui.paymentoption.PaymentOptionViewHolder
import payments.zomato.paymentkit.promoforward.views.MultipleEligibleFragment

/** The promo sheet's rows (dividers, eligibility headers, methods); a method's taps go to the provider's listener. */
class EligibleListAdapter(private val provider: MultipleEligibleFragment.EligibleAdapterProvider) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<PromoItem> = emptyList()

    /**
     * A null list clears the rows. notifyDataSetChanged redraws every row, since old and new items
     * are not compared.
     */
    fun setItems(list: List<PromoItem>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The when covers every PromoItem kind, so each item gets one of three view types.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PromoItem.PaymentOptionItem -> 1
        is PromoItem.DividerItem -> 2
        is PromoItem.SubtextItem -> 3
    }

    /**
     * Any type other than 1 or 2, including 3, gets a header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> PaymentOptionViewHolder.create(parent)
        2 -> DividerViewHolder.create(parent)
        else -> HeaderViewHolder.create(parent)
    }

    /**
     * A subtext row is bound with a null listener, so only payment rows react to taps.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PromoItem.PaymentOptionItem -> (holder as PaymentOptionViewHolder).bind(item.option, provider.adapter)
            is PromoItem.DividerItem -> (holder as DividerViewHolder).bind(item.divider)
            is PromoItem.SubtextItem -> (holder as HeaderViewHolder).bind(item.subtext, null)
        }
    }
}
