package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A cart page's pay button: the amount and the payment method on its left, the step's text on its
 * right; a tap on an enabled button tells the listener.
 */
class GenericCartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface Listener {
        fun onCartButtonClicked(data: CartButtonData?)
    }

    /** The button's texts (amount, subtext, the step's text) and whether a tap acts. */
    open class CartButtonData {
        var ctaData: CtaData? = null
        var isEnabled: Boolean = true
    }

    class CtaData(val amount: String?, val subtext: String?, val text: String?)

    var listener: Listener? = null
    var data: CartButtonData? = null
        private set

    val amountView = TextView(context)
    val subtextView = TextView(context)
    val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val left = LinearLayout(context).apply { orientation = VERTICAL }
        left.addView(amountView)
        left.addView(subtextView)
        addView(left, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setOnClickListener { if (data?.isEnabled == true) listener?.onCartButtonClicked(data) }
    }

    fun setData(data: CartButtonData?) {
        this.data = data
        amountView.text = data?.ctaData?.amount
        subtextView.text = data?.ctaData?.subtext
        titleView.text = data?.ctaData?.text
        isEnabled = data?.isEnabled == true
    }
}
