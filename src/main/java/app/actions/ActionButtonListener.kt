/*
 * Resolves a clicked action item against the held context, then dismisses the shared action item
 * sheet.
 */
package app.actions

import android.content.Context
import app.ui.actionitem.ActionItemSheets
import app.ui.actionitem.ActionItemViewHolder
import app.util.AppUtils
import com.zomato.ui.lib.data.action.ActionItemData

internal class ActionButtonListener(private val context: Context) : ActionItemViewHolder.ActionItemClickListener {

    override fun handleButtonClickInteraction(actionItemData: ActionItemData?) {
        AppUtils.resolveActionItem(context, actionItemData)
        // The sheet closes only after the action has been resolved.
        ActionItemSheets.Sheet.dismiss()
    }
}
