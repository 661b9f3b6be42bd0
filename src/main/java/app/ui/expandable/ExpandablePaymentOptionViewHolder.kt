package app.ui.expandable

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption

/** A payment row that opens and closes as its state says; a tap on it asks the state to toggle it. */
class ExpandablePaymentOptionViewHolder private constructor(private val title: TextView) : RecyclerView.ViewHolder(title) {

    /** Whether a row is open, and what a tap on it does. */
    interface CardsState {
        fun isExpanded(option: ExpandablePaymentOption): Boolean
        fun onToggled(option: ExpandablePaymentOption)
    }

    fun bind(option: ExpandablePaymentOption, state: CardsState?) {
        title.text = option.title
        title.isActivated = state?.isExpanded(option) ?: option.isExpanded
        title.setOnClickListener { state?.onToggled(option) }
    }

    companion object {
        fun create(parent: ViewGroup) = ExpandablePaymentOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.payments_section_header, parent, false) as TextView
        )
    }
}
