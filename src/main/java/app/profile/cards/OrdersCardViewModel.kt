/*
 * Holds one orders card: its label, title, deeplink and optional icon. It also holds a click
 * action that may log a tap and then forwards the deeplink to a listener, and a width of a quarter
 * of the screen.
 */
package app.profile.cards

import android.view.View
import tracking.analytics.AnalyticsTracker
import lib.common.utils.helpers.ResourceUtils
import app.ordering.share.TrackerHelper
import app.ui.actions.ClickAction
import com.application.zomato.R
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.utils.rv.ViewModel

class OrdersCardViewModel @JvmOverloads constructor(
    val label: String?,
    val title: String,
    val deeplinkUrl: String?,
    val listener: DeeplinkListener? = null,
    val iconResId: Int? = R.drawable.ic_your_orders
) : ViewModel() {

    val card = ClickAction(object : ClickAction.OnClickListener {
        override fun onClick(view: View?) {
            // The tap event is sent only when the title equals the localized your_orders string,
            // ignoring case.
            if (title.equals(ResourceUtils.getString(R.string.your_orders), ignoreCase = true)) {
                AnalyticsTracker.track(TrackerHelper.getClevertapEvent("Your_Orders_Card_Tapped").addProperty("Page_Source", "Order_Profile"))
            }
            // With no listener, the click sends nothing beyond the optional tracking event, and a
            // null deeplinkUrl is passed through as is.
            listener?.fireDeeplink(deeplinkUrl)
        }
    })

    /**
     * This uses integer division and is computed once at construction; for example, a screen 1080
     * px wide gives 270.
     */
    val itemWidth = ViewUtils.getScreenWidth() / 4

    interface DeeplinkListener {
        fun fireDeeplink(url: String?)
    }
}
