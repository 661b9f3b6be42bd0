/*
 * Data reaches the button only through setData, which keeps the CartButtonData in data and fills
 * the views from it. The title's click listener, set once in init, reads that stored data when
 * tapped. So the step and enabled flag handed to the listener are those of the latest setData
 * call. The payment text's tap sends no data and only calls onScrollRequested. Both callbacks go
 * through actionListener, which may be null; a tap then does nothing.
 */
package com.library.zomato.ordering.menucart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.menucart.viewmodels.CartButtonPaymentData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setTextOrHide
import com.zomato.ui.lib.utils.setZTextDataDefault

/**
 * The cart page's checkout button: a message or minimum-order snackbar above it, the chosen
 * payment method on its left (a tap asks to change it), and the step's title with the total on
 * its right. A tap on an enabled button hands its next step to the listener.
 */
class NewCartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Implemented by the page that holds the button. onNextAction gets the stored data as it was
     * at tap time.
     */
    interface ActionListener {
        fun onNextAction(type: NextActionType, data: CartButtonData?)
        fun onScrollRequested()
    }

    /**
     * The checkout part and next step are fixed at construction. The message, snackbar and payment
     * parts are vars, so they must be set before the object is passed to setData to show.
     */
    class CartButtonData(
        val checkoutData: CartButtonCheckoutData,
        val nextActionType: NextActionType
    ) {
        var messageText: String? = null
        var messageBgColor: ZColorData? = null
        var snackBarMovCheckoutData: SnackBarMovCheckoutData? = null
        var cartButtonPaymentData: CartButtonPaymentData? = null

        class CartButtonCheckoutData(
            val title: String?,
            val totalAmount: String?,
            val totalLabel: String?,
            val isEnabled: Boolean
        )

        /** The minimum-order (or cart limits) strip shown above the button. */
        class SnackBarMovCheckoutData(
            val title: ZTextData?,
            val image: ZImageData?,
            val bgColor: ColorData?
        )
    }

    var actionListener: ActionListener? = null
    var data: CartButtonData? = null
        private set

    val messageView = TextView(context)
    val snackbarView = ZTextView(context)
    val paymentView = TextView(context)
    val totalView = TextView(context)
    val titleView = TextView(context)

    /**
     * The views stack top to bottom as snackbar, message, then the row. In the row the weights are
     * 1, 1 and 2 with zero widths, so the title takes half the row and the payment and total take
     * a quarter each.
     */
    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { orientation = HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        row.addView(paymentView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(totalView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
        addView(snackbarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        paymentView.setOnClickListener { actionListener?.onScrollRequested() }
        titleView.setOnClickListener {
            // Before the first setData there is no data, so a tap does nothing.
            val current = data ?: return@setOnClickListener
            // The tap is dropped unless the checkout is enabled, whatever the view's own enabled
            // state.
            if (current.checkoutData.isEnabled) actionListener?.onNextAction(current.nextActionType, current)
        }
    }

    fun setData(data: CartButtonData) {
        this.data = data
        val checkout = data.checkoutData
        titleView.text = checkout.title
        titleView.isEnabled = checkout.isEnabled
        // A total of "₹250" with the label "TOTAL" shows as "₹250\nTOTAL". A null or empty part is
        // left out, so no newline is left dangling.
        totalView.setTextOrHide(listOfNotNull(checkout.totalAmount, checkout.totalLabel)
            .filter { it.isNotEmpty() }.joinToString("\n"))
        paymentView.setTextOrHide(data.cartButtonPaymentData?.paymentInstrument?.displayText)
        messageView.setTextOrHide(data.messageText)
        // With no message colour, the background from an earlier setData stays; the snackbar
        // colour below works the same way.
        data.messageBgColor?.getColor(context)?.let { messageView.setBackgroundColor(it) }
        val snackbar = data.snackBarMovCheckoutData
        snackbarView.setZTextDataDefault(snackbar?.title)
        snackbar?.bgColor?.let { context.getColorFromData(it) }?.let { snackbarView.setBackgroundColor(it) }
    }
}
