/*
 * Handles a GoldActionWithTrackingData. When the nested actionData is a GenericDialogData, it is
 * shown as a GenericSnippetDialogFragment in the fragment's child manager. Any other action,
 * tracking included, goes to GoldActionHandler along with the fragment's context and menu view
 * model.
 */
package com.library.zomato.ordering.menucart.views

import com.library.zomato.ordering.data.GenericDialogData
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.views.genericsnippetslist.GenericSnippetDialogFragment
import app.library.modules.ordering.menucart.gold.actions.GoldActionHandler

class GoldActionObserver(private val fragment: MenuFragment):(GoldActionWithTrackingData)->Unit {
    override fun invoke(action: GoldActionWithTrackingData) {
        val actionData = action.data?.actionItemData?.actionData
        if (actionData is GenericDialogData) {
            if (fragment.isAdded) {
                val activity = fragment.activity
                // The tag lookup stops a second dialog from being stacked while one tagged
                // "CartFragment" is still attached. The lifecycle checks avoid a show into a
                // finishing or destroyed activity.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && fragment.childFragmentManager.findFragmentByTag("CartFragment") == null) {
                    fragment.snippetDialog = GenericSnippetDialogFragment.newInstance(actionData)
                    fragment.snippetDialog?.show(fragment.childFragmentManager, "CartFragment")
                }
            }
        } else {
            GoldActionHandler.handleGoldAction(fragment.context, fragment.menuViewModel, action)
        }
    }
}
