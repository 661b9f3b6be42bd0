package unnamed

import android.view.View
import menucart.deliveryinstruction.CartTipViewHolder
import java.math.BigDecimal

/** The tip row's buttons: apply (0) hands the total on to be priced; the total (1) tapped clears it. */
class CartTipPillClickListener(private val source: Int, private val holder: CartTipViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = holder.tipData ?: return
        if (source == 1) {
            data.total = BigDecimal.ZERO
            holder.bindTotal(data)
        }
        holder.clickListener?.onTipApplied(data.total)
    }
}
