package app.ui.lib.snippets.base.helpers.listeners

import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * What a page's snippets ask of the page that holds them (TabsFragment for its sub-tabs' pages):
 * their taps, where a location search starts from, and the page's name for tracking.
 */
interface SnippetInteractionProvider {
    fun onBookmarkTapped()
    fun handleClickAction(clickAction: ActionItemData)
    fun getTrackingPageName(): String?
    fun getLocationSearchSource(): LocationSearchSource?
    /** The search text of a page that came back empty (tracked). */
    fun setSearchText(text: String?)
    /** The page has loaded (tracked, start traces ended). */
    fun clearSearchFocus()
}
