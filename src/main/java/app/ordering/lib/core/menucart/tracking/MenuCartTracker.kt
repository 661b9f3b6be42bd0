/*
 * Turns menu and cart actions into analytics events. Each public tracker passes an event name and
 * its values, in a fixed order, to the private send, which numbers them as the event's variables.
 */
package app.ordering.lib.core.menucart.tracking

import analytics.events.AnalyticsEventBuilder
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.OrderType

/** The menu and cart's analytics events. */
object MenuCartTracker {
    private fun send(name: String, vararg values: Any?) {
        AnalyticsEventBuilder.builder().apply {
            eventName = name
            // Values take variables in argument order starting at 1, so reordering a call's
            // arguments moves data between variables. A null becomes an empty string and anything
            // else its toString; e.g. trackDineItemAdded sends isRecommended true as "true" in
            // variable 8.
            values.forEachIndexed { i, value -> setVar(i + 1, value?.toString().orEmpty()) }
        }.send()
    }

    /** A dish added to a dine-out order at the table. */
    @JvmStatic
    fun trackDineItemAdded(orderType: String, orderId: String?, resId: Int, menuTabId: String?, itemId: String?, categoryId: String?,
                           menuId: String?, isRecommended: Boolean, recommendedParentItemId: String?, rank: Int?, positionInRail: Int?, isAdded: Boolean) =
        send("DineMenuItemAdded", orderType, orderId, resId, menuTabId, itemId, categoryId, menuId, isRecommended, recommendedParentItemId, rank, positionInRail, isAdded)

    /** A dish added to the cart from the menu. */
    @JvmStatic
    fun trackItemAdded(resId: Int, resName: String?, item: ZMenuItem, source: String?, isFirstItem: Boolean, orderType: OrderType,
                       data: CustomizationHelperData, currencyCode: String?, cft: String?, isProOfferApplied: Boolean = false) =
        send("O2MenuItemAdded", resId, resName, item.id, item.name, source, isFirstItem, orderType.name, data.menuId, data.categoryId,
            data.rank, data.positionInRail, currencyCode, cft, isProOfferApplied)
}
