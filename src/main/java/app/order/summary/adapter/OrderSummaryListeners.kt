/*
 * Tap and long-press handlers for the rows of an order summary list. Each one keeps the adapter,
 * and sometimes the row's holder, and acts through the context of the tapped view. The handlers
 * open the restaurant's menu, toggle the favourite, copy the order number, start a call through
 * the summary activity, or open the refund's link. When the context is not the expected kind, the
 * tap does nothing. The refund handler is a single shared instance.
 */
package app.order.summary.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.web.intent.WebIntentHelper
import app.crystal.refund.CrystalRefundViewHolder
import app.refund.ui.OrderDetailsViewHolder
import app.refund.ui.OrderSummaryFooterViewHolder
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystal.data.CrystalRefundData
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity
import com.library.zomato.ordering.order.ordersummary.data.OrderSummaryCallData

// The taps of an order summary's rows.

/** The restaurant row opens the restaurant's menu (the adapter keeps its id). */
class OrderRestaurantClickListener(private val adapter: OrderSummaryAdapter) : View.OnClickListener {
    /**
     * This only runs when the view's context is an Activity. The two nulls and the "Order_Summary"
     * source are passed to openMenuPage as they stand.
     */
    override fun onClick(v: View) {
        (v.context as? Activity)?.let { OrderSDK.openMenuPage(adapter.restaurantId, it, null, null, "Order_Summary") }
    }
}

class FavoriteClickListener(private val adapter: OrderSummaryAdapter) : View.OnClickListener {
    /**
     * The favourite state is kept and toggled by the adapter; this listener only forwards the tap.
     */
    override fun onClick(v: View) = adapter.toggleFavorite()
}

/** A long press on the order number copies it. */
class OrderDetailsLongClickListener(private val adapter: OrderSummaryAdapter, private val holder: OrderDetailsViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // The text comes from the key_value_value view inside the pressed view, so the listener
        // belongs on a row that contains it.
        val number = v.findViewById<TextView>(R.id.key_value_value).text
        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "order_number" is the clip's label; the copied text is the number itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("order_number", number))
        // Returning true consumes the long press.
        return true
    }
}

/** The call row calls the restaurant: through a masked number when the order asks for one. */
class OrderSummaryFooterClickListener(private val adapter: OrderSummaryAdapter, private val holder: OrderSummaryFooterViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The data is looked up by the holder's current adapter position. If that position is
        // outside the list (for example -1), getOrNull gives null and the tap is ignored. Data of
        // any other type is ignored too.
        val data = adapter.userTriggeredItemPositions.getOrNull(holder.adapterPosition) as? OrderSummaryCallData ?: return
        val activity = v.context as? OrderSummaryActivity ?: return
        // The number and the mask flag are also stored on the activity before the call request is
        // made.
        activity.phoneNumber = data.phoneNumber
        activity.maskCallEnabled = data.isMaskCallEnabled
        activity.handleCallRequest(data.phoneNumber, activity.parseIntOrDefault(activity.resId), data.isMaskCallEnabled)
    }
}

/** The refund's button opens its link. */
class CrystalRefundClickHandler private constructor() : CrystalRefundViewHolder.ClickHandler {
    override fun onRefundButtonClicked(view: View, data: CrystalRefundData) = WebIntentHelper.openDeeplink(view.context, data.refundButtonLink, null)

    companion object {
        @JvmField
        val INSTANCE = CrystalRefundClickHandler()
    }
}
