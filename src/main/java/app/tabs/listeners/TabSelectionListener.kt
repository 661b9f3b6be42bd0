/*
 * Restyles TabLayout tabs when selection changes. A tab's title gets one colour resource when
 * selected and another when unselected, and TabsFragment.updateTabAnimations receives the new
 * state together with that tab's callbacks from the pager adapter. Selecting a grocery tab also
 * schedules its tour one second later through GroceryTourRunnable.
 */
package app.tabs.listeners

import android.view.View
import lib.common.utils.helpers.ResourceUtils
import com.application.zomato.tabbed.fragment.TabsFragment
import com.appsflyer.R
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.data.PageTypeEnum
import com.zomato.ui.lib.atom.ZTextView
import java.lang.ref.WeakReference

class TabSelectionListener(val fragment: TabsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // Tabs without a custom view are left untouched, both here and on unselect.
        tab.customView?.let {
            val textView = it.findViewById<ZTextView>(R.id.title)
            textView?.setTextColor(ResourceUtils.getColor(2131100483))
            TabsFragment.updateTabAnimations(fragment, it, fragment.pagerAdapter?.getTabCallbacks(tab.position), true)

            // Grocery tab: show its tour after a short delay
            fragment.activity?.takeIf {
                val subtabAdapter = fragment.pagerAdapter
                val position = tab.position
                subtabAdapter != null &&
                        subtabAdapter.subtabs?.get(position)?.pageType == PageTypeEnum.PAGE_GROCERY
            }
                    ?.let { activity ->
                        it.postDelayed(
                                GroceryTourRunnable(activity, it, this, tab),
                                1000,
                        )
                    }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        tab.customView?.let {
            val textView = it.findViewById<ZTextView>(R.id.title)
            textView?.setTextColor(ResourceUtils.getColor(2131100414))
            TabsFragment.updateTabAnimations(fragment, it, fragment.pagerAdapter?.getTabCallbacks(tab.position), false)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

class GroceryTourRunnable(
        private val activity: androidx.fragment.app.FragmentActivity,
        private val view: View,
        private val listener: TabSelectionListener,
        tab: TabLayout.Tab?,
) : Runnable {
    override fun run() {
        val tabView = WeakReference(view)
        // The tour is read from groceryTabTour when the delayed task runs, not when it was posted.
        val groceryTourTour = listener.fragment.groceryTabTour.value
        groceryTourTour.showTour(activity, tabView)
    }
}
