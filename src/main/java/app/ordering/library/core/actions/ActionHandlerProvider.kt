package app.ordering.library.core.actions

import android.app.Activity
import app.util.AppUtils
import com.zomato.ui.lib.data.action.ActionItemData

/** The handler of server-driven actions (a search bar's CTA ...). */
object ActionHandlerProvider {
    interface ActionHandler {
        fun handleAction(activity: Activity, action: ActionItemData)
    }

    /** The app's: it resolves the action as any tapped action is. */
    @JvmStatic
    var handler: ActionHandler? = object : ActionHandler {
        override fun handleAction(activity: Activity, action: ActionItemData) = AppUtils.resolveActionItem(activity, action)
    }
}
