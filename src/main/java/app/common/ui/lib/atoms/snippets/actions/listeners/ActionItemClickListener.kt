package app.common.ui.lib.atoms.snippets.actions.listeners

import com.zomato.ui.lib.data.action.ActionItemData
import lib.uikit.data.BasePageData

/** Takes an action that a snippet's item asks for, with the snippet it came from. */
interface ActionItemClickListener {
    fun handleActionItem(actionItemData: ActionItemData?, clickSource: BasePageData?)
}
