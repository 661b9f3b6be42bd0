package app.commons.ui.android.interactions

import com.zomato.ui.lib.data.action.ActionItemData

/** A screen that runs a tapped action. */
interface ActionItemInteraction {
    fun onActionItemClick(actionItemData: ActionItemData)
}
