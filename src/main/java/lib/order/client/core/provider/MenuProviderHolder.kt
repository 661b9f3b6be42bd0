package lib.order.client.core.provider

import android.app.Activity
import android.view.View

/**
 * Where a host that shows the menu's bottom bar (checkout button, fabs, snackbars) in a layout of
 * its own hands that view to the menu page; with none, the page uses its own bottom container.
 */
object MenuProviderHolder {
    @JvmStatic
    var provider: Provider? = null

    interface Provider {
        /** The host's view holding the menu's bottom bar in the activity, or null. */
        fun findMenuView(activity: Activity?): View?
    }
}
