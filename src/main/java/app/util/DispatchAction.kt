package app.util

import com.zomato.ui.lib.data.action.ActionItemData
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider

/** Runs an action that is not a snippet's tap (a button's, a dialog's) through the page's interaction handler. */
fun BaseSnippetInteractionProvider.dispatchAction(action: ActionItemData?) = fireAction(action, null)
