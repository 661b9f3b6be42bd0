package app.library.core.ordering.search

import com.library.zomato.ordering.searchv14.data.AutoSuggestData
import com.zomato.ui.lib.data.action.ActionItemData

/** What the search suggestions' rows ask of their screen. */
interface AutoSuggestInteraction {
    fun handleDeeplinkAction(deeplink: String, data: AutoSuggestData.RecentSearchData?, ctaMeta: List<ActionItemData>?, deeplinkParams: String?)
    fun onActionItemTapped(actionItemData: ActionItemData)
    /** Closes the screen; true when the press is taken. */
    fun onBackPressed(): Boolean
}
