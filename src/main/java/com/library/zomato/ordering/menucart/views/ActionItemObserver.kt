/*
 * Routes an ActionItemData by the runtime type of its actionData. A DeeplinkActionData opens its
 * url, a GenericBottomSheetData asks the fragment's communicator to show a bottom sheet, and any
 * other type is ignored.
 */
package com.library.zomato.ordering.menucart.views

import com.library.zomato.ordering.data.GenericBottomSheetData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import app.common.web.intent.WebIntentHelper as DeeplinkHandler

class ActionItemObserver(private val fragment: MenuFragment):(ActionItemData)->Unit {
    override fun invoke(action: ActionItemData) {
        val actionData = action.actionData
        when (actionData) {
            is DeeplinkActionData -> {
                // A fragment with no context is not attached, so the deeplink is dropped instead
                // of opened.
                val context = fragment.context ?: return
                actionData.url?.let { DeeplinkHandler.openDeeplink(context, it, null) }
            }
            is GenericBottomSheetData -> {
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing) {
                    fragment.communicator.showGenericBottomSheet(actionData)
                }
            }
        }
    }
}
