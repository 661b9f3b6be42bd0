/*
 * Inflates a promo card and fills it again on each bind, so a recycled card shows only its latest
 * promo; a tap on a card that has a code passes that code to Interaction.
 */
package app.ordering.library.menu.cart.rv.dish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.OrderPromo
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.setTextData

/** A promo's card: its title and subtitle, and its code, which a tap copies. */
class OrderPromoViewHolder(parent: ViewGroup, private val interaction: Interaction?) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_order_promo, parent, false)
) {
    /** Told of the code that a tap on the card copied. */
    interface Interaction {
        fun onVoucherCopied(voucherCode: String)
    }

    private val title: ZTextView = itemView.findViewById(R.id.title)
    private val subtitle: ZTextView = itemView.findViewById(R.id.subtitle)
    private val code: ZTextView = itemView.findViewById(R.id.voucher_code)

    fun bind(promo: OrderPromo) {
        title.setTextData(promo.titleObj)
        subtitle.setTextData(promo.subtitle1)
        // Kept in a local val so that the listener below captures a value already checked to be
        // non-null.
        val voucherCode = promo.voucherCode
        code.text = voucherCode
        // A null, empty or whitespace-only code hides the code's view.
        code.visibility = if (voucherCode.isNullOrBlank()) View.GONE else View.VISIBLE
        // Set on every bind: a card without a code clears a listener left from an earlier promo,
        // so tapping it reports nothing.
        itemView.setOnClickListener(if (voucherCode.isNullOrBlank()) null else View.OnClickListener {
            interaction?.onVoucherCopied(voucherCode)
        })
    }
}
