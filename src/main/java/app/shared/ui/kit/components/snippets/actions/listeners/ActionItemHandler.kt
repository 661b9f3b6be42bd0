package app.shared.ui.kit.components.snippets.actions.listeners

import com.zomato.ui.lib.data.action.ActionItemData
import lib.uikit.data.BasePageData

/** Takes a click on an action item, with the data its tracking reads. */
interface ActionItemHandler {
    fun handleActionItemClick(data: ActionItemData?, trackingData: BasePageData?)
}
