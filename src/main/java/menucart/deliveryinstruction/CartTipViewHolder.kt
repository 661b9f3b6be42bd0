package menucart.deliveryinstruction

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.tips.TipPopup
import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.library.zomato.ordering.views.CartRiderTipOptionView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import java.math.BigDecimal

/**
 * The rider-tip row: its texts, the tip pills, the chosen total (a tap clears it) and the apply
 * button. A pill tapped becomes the total; the apply button hands the total on to be priced.
 */
class CartTipViewHolder(itemView: View, val clickListener: CartTipClickListener?) : RecyclerView.ViewHolder(itemView) {

    /** Hears the tip the user applies (zero: no tip). */
    interface CartTipClickListener {
        fun onTipApplied(amount: BigDecimal) = onTipAmountSelected(amount, null, -1)

        /** A tip amount picked (on its popup, at its position among the amounts; from the row: no popup, -1). */
        fun onTipAmountSelected(amount: BigDecimal, popup: TipPopup?, position: Int) {}
    }

    var tipData: CartTipData? = null
    val title: ZTextView = itemView.findViewById(R.id.cart_tip_title)
    val subtitle: ZTextView = itemView.findViewById(R.id.cart_tip_subtitle)
    val subtitle2: ZTextView = itemView.findViewById(R.id.cart_tip_subtitle2)
    val tipOptionView: CartRiderTipOptionView = itemView.findViewById(R.id.cart_tip_options)
    val applyButton: Button = itemView.findViewById(R.id.cart_tip_apply)
    val totalView: View = itemView.findViewById(R.id.cart_tip_total)
    val totalText: TextView = itemView.findViewById(R.id.cart_tip_total_text)
    val footer: TextView = itemView.findViewById(R.id.cart_tip_footer)

    /** The total shows while it is above zero. */
    fun bindTotal(data: CartTipData) {
        totalText.text = data.total.toPlainString()
        totalView.visibility = if (data.total > BigDecimal.ZERO) View.VISIBLE else View.GONE
    }

    fun bindFooter(data: CartTipData) {
        footer.text = data.subtitle2
        footer.visibility = if (data.subtitle2.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The pill whose amount is the total (none: -1). */
    fun getDefaultTipIndex(): Int {
        val data = tipData ?: return -1
        return data.tipAmounts?.indexOfFirst { BigDecimal.valueOf(it.toDouble()).compareTo(data.total) == 0 } ?: -1
    }

    fun isHighlightPending(): Boolean = tipData?.highlightPillIndex != null

    fun highlightPill(index: Int, bgColor: ColorData?, textColor: ColorData?) {
        tipOptionView.populateTipButtons(pills(), index)
    }

    fun unhighlightPill(skipHighlightPillIndexCheck: Boolean) {
        if (skipHighlightPillIndexCheck || tipData?.highlightPillIndex == null) tipOptionView.populateTipButtons(pills(), getDefaultTipIndex())
    }

    /** A pill tapped: its amount becomes the total (tapped again: no tip). */
    fun onPillSelected(amount: Double?, isSelectedAgain: Boolean) {
        val data = tipData ?: return
        data.total = if (isSelectedAgain || amount == null) BigDecimal.ZERO else BigDecimal.valueOf(amount)
        bindTotal(data)
    }

    private fun pills(): List<ZTipPillViewData> = tipData?.tipAmounts.orEmpty().mapIndexed { i, amount ->
        ZTipPillViewData(false, null, null, amount.toString(), amount.toDouble(), null, i)
    }
}
