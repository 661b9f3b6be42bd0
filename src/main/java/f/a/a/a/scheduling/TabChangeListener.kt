package f.a.a.a.scheduling

import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment

/** A day's tab chosen on the schedule sheet: the sheet shows that day. */
class TabChangeListener(val fragment: OrderScheduleSelectorFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = fragment.updateSelectedTab(tab, tab.position)
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
