package com.zomato.ui.lib.data.interfaces

/** Told when a toggle (e.g. a story watched, a bookmark) changed state for the item `storyId`. */
interface ToggleUpdateListener {
    fun onToggleStateChanged(viewedStatus: Boolean, storyId: Int, locationList: Any?, sourceId: String)
}
