package app.ordering.lib.main.home

import com.library.zomato.ordering.home.BaseSnippetInteractionProvider

/**
 * Tells a list's snippet callbacks of a bookmark change, so the list redraws the restaurant's
 * bookmark. Two listeners of the same list are equal, so the list can unregister by a new one.
 */
data class BookmarkUpdateListener(val list: BaseSnippetInteractionProvider) {
    /** The change names no snippet type: 0 lets the list match the restaurant in any snippet. */
    fun onBookmarkUpdated(isBookmarked: Boolean, resId: Int, source: String, sourceId: String) {
        list.updateRestaurantBookmarkState(isBookmarked, 0, resId, sourceId)
    }
}
