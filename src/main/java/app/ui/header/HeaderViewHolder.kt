package app.ui.header

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.paymentkit.R

/** A payment list's section header: its title. */
class HeaderViewHolder private constructor(private val title: TextView) : RecyclerView.ViewHolder(title) {

    /** The state of the wallets section that a header heads; the bank list's headers pass one too. */
    interface WalletsState

    fun bind(item: PromoSubtextData, state: WalletsState?) {
        title.text = item.title
    }

    companion object {
        fun create(parent: ViewGroup) = HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.payments_section_header, parent, false) as TextView
        )
    }
}
