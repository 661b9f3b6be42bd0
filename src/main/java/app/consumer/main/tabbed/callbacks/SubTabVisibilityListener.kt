package app.consumer.main.tabbed.callbacks

import com.library.zomato.ordering.data.PageTypeEnum

/** A host told which sub-tab of the shown tab is on screen. */
interface SubTabVisibilityListener {
    fun onSubTabVisible(position: Int, pageType: PageTypeEnum?)
}
