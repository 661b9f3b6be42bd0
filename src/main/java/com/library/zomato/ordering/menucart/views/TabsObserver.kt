/*
 * Rebuilds the view pager and the tab strip each time a tab list arrives. A fresh MenuPagerAdapter
 * is set, each tab is linked and tagged, and the strip is hidden for a lone "menu_tab_o2_id" tab.
 * Only one MenuPageChangeListener stays attached across calls.
 */
package com.library.zomato.ordering.menucart.views

import android.view.View
import app.library.modules.ordering.menucart.listeners.MenuPageChangeListener
import app.library.modules.ordering.menucart.adapters.MenuPagerAdapter

/**
 * Sets up the tabs and view pager.
 */
class TabsObserver(private val fragment: MenuFragment):(List<Pair<String, String>>)->Unit {
    private var pageChangeListener: MenuPageChangeListener? = null

    override fun invoke(it: List<Pair<String, String>>) {
        val adapter = MenuPagerAdapter(fragment.childFragmentManager, fragment.binding.collapsingToolbarView.height, it)
        fragment.binding.viewPager.adapter = adapter
        fragment.binding.tabsLayout.setupWithViewPager(fragment.binding.viewPager)
        // Each tab keeps its menu tab id as its tag (SectionObserver selects a tab by it).
        it.forEachIndexed { index, tab -> fragment.binding.tabsLayout.getTabAt(index)?.tag = tab.second }
        // Keeps every page alive, so with 3 tabs the limit is 2. With one tab the value is 0,
        // which is below ViewPager's minimum, so ViewPager falls back to its default.
        fragment.binding.viewPager.offscreenPageLimit = it.size - 1

        if (it.size == 1 && it[0].second == "menu_tab_o2_id") {
            fragment.binding.tabsLayout.visibility = View.GONE
        } else {
            fragment.binding.tabsLayout.visibility = View.VISIBLE
        }
        // Without this removal, every new list would add another listener, and the stale ones
        // would keep firing against their old adapters.
        pageChangeListener?.let { old -> fragment.binding.viewPager.removeOnPageChangeListener(old) }
        val listener = MenuPageChangeListener(fragment, adapter, it)
        pageChangeListener = listener
        fragment.binding.viewPager.addOnPageChangeListener(
            listener
        )
    }
}
