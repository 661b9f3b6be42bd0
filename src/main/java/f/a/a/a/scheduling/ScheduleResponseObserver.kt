/*
 * Renders an order-scheduling response into the fragment's view each time the observed value
 * changes. onChanged casts the value to ResponseData and shows or hides the primary button, the
 * secondary button and the title. It then picks the selected tab position and builds
 * fragment.itemConfig. Each response item becomes a tab of time-slot rows, and the tabs are bound
 * to the ViewPager and ZTabsLayout with custom tab views. Last, onChanged swaps in fresh page and
 * tab listeners and sends analytics.
 */
package f.a.a.a.scheduling

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import lib.uikit.data.BasePageData
import tracking.analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.orderscheduling.ScheduleViewPagerAdapterListener
import com.library.zomato.ordering.orderscheduling.TimeSlotSelectionHandler
import com.library.zomato.ordering.orderscheduling.data.ResponseData
import com.library.zomato.ordering.orderscheduling.data.SchedulingItemConfig
import com.library.zomato.ordering.orderscheduling.data.SchedulingTimeSelectorData
import com.library.zomato.ordering.orderscheduling.data.SchedulingTimeTabData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.navigation.ZTabsLayout
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setZTextDataDefault

class ScheduleResponseObserver<T>(val fragment: OrderScheduleSelectorFragment) : Observer<Any?> {

    /**
     * Listeners attached by the previous onChanged, kept so the next call can detach them.
     */
    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null
    private var tabSelectedListener: TabChangeListener? = null

    override fun onChanged(value: Any?) {
        // Any non-null value other than ResponseData makes this cast throw. A null value leaves
        // data null, and every button, title and tab section takes its empty branch.
        val data = value as ResponseData?
        var tabsLayout: ZTabsLayout?
        if (data?.primaryButton != null) {
            val primaryButton = fragment.requireView().findViewById<ZButton>(R.id.primaryButton)
            primaryButton?.setVisibility(View.VISIBLE)
            // Missing style fields are written into the response object itself, so a button with
            // neither field set renders with type solid and size large.
            if (data?.primaryButton?.type == null) {
                data?.primaryButton?.type = "solid"
            }

            if (data?.primaryButton?.size == null) {
                data?.primaryButton?.size = "large"
            }
            primaryButton?.setButtonData(data?.primaryButton)
        } else {
            val primaryButton = fragment.requireView().findViewById<ZButton>(R.id.primaryButton)
            primaryButton?.setVisibility(View.GONE)
        }
        // The click listener is attached whether or not the button is shown, and it receives the
        // button data even when that is null.
        fragment.requireView().findViewById<ZButton>(R.id.primaryButton)?.setOnClickListener(DefaultPaymentHandler(fragment, data?.primaryButton))
        if (data?.secondaryButton != null) {
            val secondaryButton = fragment.requireView().findViewById<ZButton>(R.id.secondaryButton)
            secondaryButton?.setVisibility(View.VISIBLE)
            if (data?.secondaryButton?.type == null) {
                data?.secondaryButton?.type = "solid"
            }

            if (data?.secondaryButton?.size == null) {
                data?.secondaryButton?.size = "large"
            }
            secondaryButton?.setButtonData(data?.secondaryButton)
        } else {
            val secondaryButton = fragment.requireView().findViewById<ZButton>(R.id.secondaryButton)
            secondaryButton?.setVisibility(View.GONE)
        }
        fragment.requireView().findViewById<ZButton>(R.id.secondaryButton)?.setOnClickListener(SecondaryButtonClickListener(fragment, data?.secondaryButton))
        // selectedTabPosition lives on OrderScheduleSelectorFragment, not on this instance. A
        // header default of 2 sets it to 2; with no default it keeps whatever value was there
        // before.
        OrderScheduleSelectorFragment.selectedTabPosition = data?.config?.headerConfigData?.defaultSelectedTitle ?: OrderScheduleSelectorFragment.selectedTabPosition
        val selectedSubtitle = if (data?.config?.itemConfigData != null) data.config?.itemConfigData?.selectedTitleColor else null
        val unselectedSubtitle = if (data?.config?.itemConfigData != null) data.config?.itemConfigData?.unSelectedTitleColor else null
        // itemConfig must be set before the adapter below is built, because the adapter takes
        // fragment.itemConfig. Each itemConfigData field falls back to null when that config is
        // absent.
        fragment.itemConfig = SchedulingItemConfig(OrderScheduleSelectorFragment.selectedTabPosition, if (data?.config?.itemConfigData != null) data.config?.itemConfigData?.defaultSelectedTitle else null, selectedSubtitle, unselectedSubtitle)
        if (data?.header?.title != null) {
            val title = fragment.requireView().findViewById<ZTextView>(R.id.title)
            title?.setVisibility(View.VISIBLE)
            fragment.requireView().findViewById<ZTextView>(R.id.title)?.setZTextDataDefault(ZTextData.create(26, data?.header?.title))
        } else {
            val title = fragment.requireView().findViewById<ZTextView>(R.id.title)
            title?.setVisibility(View.GONE)
        }
        val timeSlots = data?.items
        val config = if (data != null) data.config else null
        val tabData = ArrayList<SchedulingTimeTabData>()
        if (timeSlots != null) {
            for (dataList in timeSlots) {
                // Each entry of items becomes one tab, and each entry of its data becomes one row.
                // Null rows are kept, with a null title.
                val components = if (dataList != null) dataList.data else null
                val itemConfig = if (config != null) config.itemConfigData else null
                val universalRvData = ArrayList<UniversalRvData>()
                if (components != null) {
                    for (item in components) {
                        if (item != null) {
                            val title1 = if (item != null) item.title else null
                            if (title1 != null) {
                                // Colours are overwritten in the response objects, so every row
                                // title starts in the unselected colour from itemConfigData.
                                title1.color = itemConfig?.unSelectedTitleColor
                            }
                        }
                        universalRvData.add(SchedulingTimeSelectorData(ZTextData.create(24, item?.title), TimeSlotSelectionHandler))
                    }
                }
                if (dataList != null) {
                    val title = if (dataList != null) dataList.title else null
                    if (title != null) {
                        // Tab titles and subtitles likewise take the header's unselected title and
                        // subtitle colours, or null when there is no header config.
                        title.color = (if (config != null && config.headerConfigData != null) config.headerConfigData?.unSelectedTitleColor else null)
                    }
                }
                if (dataList != null) {
                    val subTitle = if (dataList != null) dataList.subTitle else null
                    if (subTitle != null) {
                        subTitle.color = (if (config != null && config.headerConfigData != null) config.headerConfigData?.unSelectedSubTitleColor else null)
                    }
                }
                tabData.add(SchedulingTimeTabData(ZTextData.create(36, dataList?.title), ZTextData.create(23, dataList?.subTitle), universalRvData))
            }
        }
        // A new adapter is built on every change, so the tabs are rebuilt for each response.
        val scheduleTabsAdapter = ScheduleTabsAdapter(fragmentManager = fragment.childFragmentManager, data = tabData, itemConfig = fragment.itemConfig, listener = ScheduleViewPagerAdapterListener(fragment))
        fragment.requireView().findViewById<ViewPager>(R.id.viewPager)?.setAdapter(scheduleTabsAdapter)
        // setupWithViewPager recreates the tabs from the adapter, so custom tab views can only be
        // applied after this call.
        fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout)?.setupWithViewPager(fragment.requireView().findViewById<ViewPager>(R.id.viewPager))
        // Walks up to and including the list size; tabs that do not exist come back as null
        val tabsCount = tabData.size
        val i = 0
        // With three tabs the loop visits indexes 0 to 3. tabData is indexed only after getTabAt
        // returns a tab.
        if (i <= tabsCount) {
            var index = i
            do {
                val tab = fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout)?.getTabAt(index)
                if (tab != null) {
                    val customTab = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.order_scheduling_custom_tab, fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout), false)
                    val title1 = customTab.findViewById<ZTextView>(R.id.title)
                    val subtitle = customTab.findViewById<ZTextView>(R.id.subtitle)
                    title1?.setZTextDataDefault(tabData[index].title)
                    subtitle?.setZTextDataDefault(tabData[index].subtitle)
                    tab.setCustomView(customTab)
                }
                if (index == tabsCount) break
                index++
            } while (true)
        }
        // An out-of-range position makes getTabAt return null, and that null is passed on to
        // updateSelectedTab.
        fragment.updateSelectedTab(fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout)?.getTabAt(OrderScheduleSelectorFragment.selectedTabPosition), OrderScheduleSelectorFragment.selectedTabPosition)
        // Removing the previous page listener before adding a new one keeps a single listener from
        // this observer on the ViewPager across updates.
        pageChangeListener?.let { fragment.requireView().findViewById<ViewPager>(R.id.viewPager)?.removeOnPageChangeListener(it) }
        val newPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout))
        pageChangeListener = newPageChangeListener
        fragment.requireView().findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(newPageChangeListener)
        tabsLayout = fragment.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout)
        // The tab selection listener gets the same swap, with a fresh TabChangeListener for the
        // fragment.
        tabSelectedListener?.let { tabsLayout?.removeOnTabSelectedListener(it) }
        val newTabSelectedListener = TabChangeListener(fragment)
        tabSelectedListener = newTabSelectedListener
        tabsLayout?.addOnTabSelectedListener(newTabSelectedListener)
        // Analytics receives null when there is no interaction listener or when its
        // scheduleResponse is not a BasePageData.
        AnalyticsTracker.instance.sendScheduleData((if (fragment.interactionListener != null) fragment.interactionListener?.scheduleResponse() else null) as? BasePageData)
    }
}
