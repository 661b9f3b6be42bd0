package unnamed

import android.view.View
import app.ui.paymentoption.PaymentOption
import app.ui.paymentoption.PaymentOptionViewHolder

/** A tap on a payment option row (target 0) or on its right icon (target 1), handed to the row's listener. */
class PaymentOptionTapListener(
    private val target: Int,
    private val listener: PaymentOptionViewHolder.PaymentOptionClickListener?,
    private val item: PaymentOption
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target == 0) listener?.onItemClick(view, item) else listener?.onRightIconClick(item)
    }
}
