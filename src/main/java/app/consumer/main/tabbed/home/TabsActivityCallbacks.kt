package app.consumer.main.tabbed.home

import com.library.zomato.ordering.data.PageTypeEnum

/** The activity that holds the home tabs (TabsFragment): told when the shown sub-tab's page changes. */
interface TabsActivityCallbacks {
    fun onPageChanged(position: Int, pageType: PageTypeEnum?)
}
