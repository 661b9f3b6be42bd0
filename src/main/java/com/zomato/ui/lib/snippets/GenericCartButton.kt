package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import payments.zomato.commons.paymentkitutils.PaymentInstrument

/**
 * A cart page's pay button: the amount, a subtext and the chosen payment method on its left (the
 * method's tap: change it), the step the cart takes next on its right; a tap on an enabled button
 * tells the listener.
 */
class GenericCartButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onCheckoutClicked() {}
        fun onPaymentMethodClicked() {}
        fun onCartButtonClicked(data: CartButtonData?) = onCheckoutClicked()
    }

    /** The button's texts: amount and subtext on the left, the step's text on the right. */
    class CtaData(val amount: String?, val subtext: String?, val text: String?)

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
    var data: CartButtonData? = null
        private set

    val amountView = TextView(context)
    val subtextView = TextView(context)
    private val method = TextView(context)
    val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val left = LinearLayout(context).apply { orientation = VERTICAL }
        left.addView(amountView)
        left.addView(subtextView)
        left.addView(method)
        addView(left, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        method.setOnClickListener { listener?.onPaymentMethodClicked() }
        val tap = OnClickListener { if (data?.isEnabled == true) listener?.onCartButtonClicked(data) }
        titleView.setOnClickListener(tap)
        setOnClickListener(tap)
    }

    fun setData(data: CartButtonData?) {
        this.data = data
        amountView.text = data?.ctaData?.amount
        amountView.visibility = if (amountView.text.isNullOrEmpty()) GONE else VISIBLE
        subtextView.text = data?.ctaData?.subtext
        subtextView.visibility = if (subtextView.text.isNullOrEmpty()) GONE else VISIBLE
        method.text = data?.paymentMethodData?.displayText
        method.visibility = if (data == null || data.isFullWidth || data.paymentMethodData == null) GONE else VISIBLE
        titleView.text = data?.ctaData?.text
        isEnabled = data?.isEnabled == true
        titleView.isEnabled = isEnabled
    }
}
