package app.ui.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.paymentkit.R

/** A line between a payment list's sections. */
class DividerViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /** THIN, the only size, is the layout's own thickness. */
    fun bind(item: DividerData) = Unit

    companion object {
        fun create(parent: ViewGroup) = DividerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.payments_section_divider, parent, false)
        )
    }
}
