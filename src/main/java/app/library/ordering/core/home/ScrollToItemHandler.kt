package app.library.ordering.core.home

import com.library.zomato.ordering.crystalrevolution.data.interactions.ScrollToItemActionData

/** A list screen that scrolls to the row whose id a scroll-to-item action names. */
interface ScrollToItemHandler {
    fun scrollToItem(actionData: ScrollToItemActionData)
}
