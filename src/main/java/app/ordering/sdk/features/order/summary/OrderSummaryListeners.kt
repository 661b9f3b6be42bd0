package app.ordering.sdk.features.order.summary

import android.view.View
import app.common.web.intent.WebIntentHelper
import app.ui.listeners.BottomSheetClickListenerInterface
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity

// The order summary page's own taps.

/** The toolbar's back arrow. */
class BackClickListener(private val activity: OrderSummaryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

/** The toolbar's help action: the link that the page was opened with (the order's support). */
class MenuClickListener(private val activity: OrderSummaryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = WebIntentHelper.openDeeplink(activity, activity.deeplink, null)
}

/** The page's button (reorder). */
class ButtonClickListener(private val activity: OrderSummaryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.orderSummaryPresenter.onActionButtonClicked()
}

/** A tap on the error fetches the summary again. */
class RefreshClickListener(private val activity: OrderSummaryActivity) : BottomSheetClickListenerInterface {
    override fun onClick(view: View?) = activity.orderSummaryPresenter.refresh()
}
