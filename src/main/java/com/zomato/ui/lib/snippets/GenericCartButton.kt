package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import payments.zomato.commons.paymentkitutils.PaymentInstrument

/**
 * A cart's bottom button: the chosen payment method on the left (tap: change it), the step the cart
 * takes next on the right (its text; disabled while the cart is busy).
 */
class GenericCartButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onCheckoutClicked() {}
        fun onPaymentMethodClicked() {}
    }

    /** The button's texts: title and subtitle above the step's text. */
    class CtaData(val title: String?, val subtitle: String?, val text: String?)

    open class CartButtonData(
        var paymentMethodData: PaymentInstrument? = null,
        var isEnabled: Boolean = true,
        var ctaData: CtaData? = null,
        var isFullWidth: Boolean = false,
        var nextActionType: NextActionType = NextActionType.NONE
    ) {
        fun updateNextActionType(type: NextActionType) {
            nextActionType = type
        }
    }

    class ButtonData : CartButtonData()

    var listener: Listener? = null
    private val method = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    private val cta = Button(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }

    init {
        orientation = HORIZONTAL
        method.setOnClickListener { listener?.onPaymentMethodClicked() }
        cta.setOnClickListener { listener?.onCheckoutClicked() }
    }

    fun setData(data: CartButtonData) {
        method.text = data.paymentMethodData?.displayText
        method.visibility = if (data.isFullWidth || data.paymentMethodData == null) GONE else VISIBLE
        cta.text = data.ctaData?.text
        cta.isEnabled = data.isEnabled
    }
}
