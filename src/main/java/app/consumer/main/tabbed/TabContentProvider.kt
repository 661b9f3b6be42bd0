package app.consumer.main.tabbed

import android.view.View

/** What a home tab's page (TabsFragment) tells the screen and its pages about its content. */
interface TabContentProvider {
    /** Shows the sub-tab tracked by this id, if the tab has it. */
    fun openSubTab(subtabTrackId: String)

    /** The location header's height (0 before it is laid out). */
    fun getLocationHeaderHeight(): Int

    /** Puts a view (a page's floating button bar) at the bottom of the tab, over its pages. */
    fun addBottomView(lastComponent: View)

    /** The screen y under the tab's top container, where a page's content starts. */
    val scrollPosition: Int?

    fun getHeaderBackgroundColor(): Int?
}
