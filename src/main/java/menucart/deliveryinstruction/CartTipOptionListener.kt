package menucart.deliveryinstruction

import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.library.zomato.ordering.views.CartRiderTipOptionView
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData

/** A tip pill tapped on the tip row: its amount (a text pill's by its position among the row's amounts) becomes the row's total. */
class CartTipOptionListener(private val holder: CartTipViewHolder, private val isTextPill: Boolean, private val data: CartTipData) :
    CartRiderTipOptionView.TipOptionListener {
    override fun onTipSelected(data: ZTipPillViewData?, isSelected: Boolean) {
        val amount = if (isTextPill) data?.viewindex?.let { this.data.tipAmounts?.getOrNull(it)?.toDouble() } else data?.amount
        holder.onPillSelected(amount, isSelected)
    }
}
