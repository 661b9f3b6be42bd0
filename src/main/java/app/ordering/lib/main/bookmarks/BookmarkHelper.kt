package app.ordering.lib.main.bookmarks

import app.ordering.lib.main.home.BookmarkUpdateListener

/**
 * The user's bookmarks of restaurants as this session changed them, and the lists that show them:
 * each change is kept and told to every registered listener, so that every list on screen shows
 * the new state.
 */
object BookmarkHelper {
    val listeners: MutableList<BookmarkUpdateListener> = ArrayList()
    private val bookmarks = HashMap<Int, Boolean>()

    @JvmStatic
    fun addListener(listener: BookmarkUpdateListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    /** The state that the user last gave the restaurant's bookmark, or null if unchanged. */
    @JvmStatic
    fun isBookmarked(resId: Int): Boolean? = bookmarks[resId]

    /** The user set the bookmark of restaurant resId (from a list of the given source) to isBookmarked. */
    @JvmStatic
    fun updateBookmarkState(isBookmarked: Boolean, resId: Int, source: String, sourceId: String) {
        bookmarks[resId] = isBookmarked
        listeners.toList().forEach { it.onBookmarkUpdated(isBookmarked, resId, source, sourceId) }
    }
}
