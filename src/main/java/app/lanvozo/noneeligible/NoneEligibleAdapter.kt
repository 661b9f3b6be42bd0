/*
 * RecyclerView adapter that shows NoneEligibleItem rows as payment-option, divider or expandable
 * payment-option views. getItemViewType maps each item subtype to a numeric code,
 * onCreateViewHolder turns that code back into the matching holder, and onBindViewHolder casts the
 * item by holder type, so the three mappings must stay in step. Row clicks go to listeners taken
 * from the fragment's AdapterListener.
 */
package app.lanvozo.noneeligible

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.divider.DividerViewHolder
import app.ui.expandable.ExpandablePaymentOptionViewHolder
import app.ui.paymentoption.PaymentOptionViewHolder
import payments.zomato.paymentkit.lanvozo.views.NoneEligibleFragment

class NoneEligibleAdapter(
    val listener: NoneEligibleFragment.AdapterListener
) : ListAdapter<NoneEligibleItem, RecyclerView.ViewHolder>(NoneEligibleDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The when covers the sealed class fully, so a new subtype will not compile here until it
        // gets a code.
        return when (getItem(position)) {
            is NoneEligibleItem.PaymentOptionItem -> 1
            is NoneEligibleItem.DividerItem -> 2
            is NoneEligibleItem.ExpandadedPaymentOptionItem -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentOptionViewHolder -> {
                // This cast relies on holder type and item type being paired through the view type
                // codes; a mismatch throws ClassCastException.
                val item = getItem(position) as NoneEligibleItem.PaymentOptionItem
                holder.bind(item.option, listener.paymentOptionListener())
            }
            is DividerViewHolder -> {
                val item = getItem(position) as NoneEligibleItem.DividerItem
                holder.bind(item.divider)
            }
            is ExpandablePaymentOptionViewHolder -> {
                val item = getItem(position) as NoneEligibleItem.ExpandadedPaymentOptionItem
                holder.bind(item.expandablePaymentOption, listener.expandablePaymentOptionListener())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes outside 1 to 3 throw, which can only happen if getItemViewType gains a code
        // without a case here.
        return when (viewType) {
            1 -> PaymentOptionViewHolder.create(parent)
            2 -> DividerViewHolder.create(parent)
            3 -> ExpandablePaymentOptionViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
