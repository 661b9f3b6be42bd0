/*
 * Supplies a ViewPager with a new MenuTabFragment for each tab pair. The pair's first value is the
 * page title and its second is the tab id.
 */
package app.library.modules.ordering.menucart.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.library.zomato.ordering.menucart.views.MenuTabFragment

/** The menu's pages, one MenuTabFragment a tab (name, id), told the collapsing toolbar's height. */
class MenuPagerAdapter(
    fragmentManager: FragmentManager,
    private val collapsingToolbarHeight: Int,
    private val tabs: List<Pair<String, String>>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    /**
     * The tab id and toolbar height go into arguments, not fields, and Android keeps arguments
     * when it recreates the fragment.
     */
    override fun getItem(position: Int): Fragment = MenuTabFragment().apply {
        arguments = Bundle().apply {
            putString("menu_tab_id", tabs[position].second)
            putInt(MenuTabFragment.COLLAPSING_TOOLBAR_HEIGHT_KEY, collapsingToolbarHeight)
        }
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].first
}
