package app.main.base.ordering.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.util.AppUtils
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.zomato.ui.lib.data.action.ActionItemData

/** What the ordering pages ask of the app: a restaurant's menu opened, a server action run. */
object OrderingSdk {
    var communicator: Communicator = Communicator()

    open class Communicator {
        /** Opens the menu of the bundle's restaurant (MenuCartActivity.RES_ID) with the bundle. */
        open fun openMenu(activity: Activity, bundle: Bundle) {
            OrderSDK.openMenuPage(bundle.getInt(MenuCartActivity.RES_ID), activity, bundle, null, bundle.getString("MenuPageSource"))
        }

        open fun handleClickAction(context: Context, actionItemData: ActionItemData) {
            AppUtils.resolveActionItem(context, actionItemData)
        }
    }
}
