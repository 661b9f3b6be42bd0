package app.order.lib.core.tooltip

import lib.common.utils.helpers.Prefs

/** Whether the tooltip of an order type's switch (delivery, pickup, ...) was shown on this device. */
object OrderTypeTooltipHelper {
    @JvmStatic
    fun isTooltipShown(orderType: String): Boolean = Prefs.getBoolean("order_type_tooltip_shown_$orderType", false)
}
