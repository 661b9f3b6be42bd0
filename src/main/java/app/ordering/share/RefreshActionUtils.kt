/*
 * Turns a refresh action into work. Each RefreshPagesData in the action's list either calls the
 * matching RefreshCallback method or posts an AppEvent with a key object and null data on the
 * EventBus. The cart, orp, menu, search and crystal types go to the callback. The generic_listing
 * and generic_order_listing types are broadcast even when the callback is null. MenuActionCallback
 * maps the callback methods onto a menu's own refresh methods.
 */
package app.ordering.share

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import com.zomato.ui.lib.data.action.RefreshPagesData
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.commons.events.EventKey

object RefreshActionUtils {

    interface RefreshCallback {
        fun onSearchRefresh()
        fun onOrpRefresh(refreshPageData: ORPRefreshPageData?)
        fun onCartRefresh()
        fun onMenuRefresh()
        fun onCrystalRefresh()
    }

    fun handleRefreshActions(actionItemData: ActionItemData?, callback: RefreshCallback?) {
        actionItemData?.actionData?.let { data ->
            if (data is List<*>) {
                for (refreshPageData in data) {
                    // Entries that are not RefreshPagesData, or that have no type, are skipped;
                    // unknown types fall through with no effect.
                    when ((refreshPageData as? RefreshPagesData)?.refreshPageType ?: continue) {
                        "cart" -> callback?.onCartRefresh()
                        "orp" -> {
                            // The page payload is passed only if it is ORPRefreshPageData;
                            // otherwise null is passed.
                            callback?.onOrpRefresh((refreshPageData as RefreshPagesData).refreshPageData as? ORPRefreshPageData)
                        }
                        "menu" -> callback?.onMenuRefresh()
                        "search" -> callback?.onSearchRefresh()
                        "crystal" -> callback?.onCrystalRefresh()
                        "generic_listing" -> registerRefreshKey(
                            ValdaLorRefreshKey,
                            null
                        )
                        "generic_order_listing" -> registerRefreshKey(
                            GenericOrderListingRefreshKey,
                            null
                        )
                    }
                }
            }
        }
    }

    fun handleAction(actionItemData: ActionItemData?, callback: RefreshCallback?) = handleRefreshActions(actionItemData, callback)

    /** A menu's refresh callback under its own names: all (search), cart, menu, a page (orp). */
    interface MenuActionCallback : RefreshCallback {
        fun refreshAll()
        fun refreshCart()
        fun refreshMenu()
        fun onActionConsumed()
        fun refreshPage(refreshPageData: ORPRefreshPageData)
        override fun onSearchRefresh() = refreshAll()
        // A null payload is dropped, so refreshPage is never called with null.
        override fun onOrpRefresh(refreshPageData: ORPRefreshPageData?) { refreshPageData?.let { refreshPage(it) } }
        override fun onCartRefresh() = refreshCart()
        override fun onMenuRefresh() = refreshMenu()
        // Crystal refreshes are a no-op for menus.
        override fun onCrystalRefresh() {}
    }

    /** Every page that listens is asked to refresh (the cart and the menu). */
    fun sendRefreshEvent() = registerDefaultRefreshKeys()

    fun registerRefreshKey(key: EventKey, data: Any?) {
        // Despite the name, this posts an AppEvent carrying the key and data on the EventBus.
        EventBus.post(AppEvent(key, data))
    }

    fun registerDefaultRefreshKeys() {
        // Cart is posted before menu, each with null data.
        registerRefreshKey(CartRefreshKey, null)
        registerRefreshKey(MenuRefreshKey, null)
    }

}
