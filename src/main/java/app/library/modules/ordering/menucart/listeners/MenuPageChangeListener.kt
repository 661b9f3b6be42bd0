package app.library.modules.ordering.menucart.listeners

import androidx.viewpager.widget.ViewPager
import app.library.modules.ordering.menucart.adapters.MenuPagerAdapter
import com.library.zomato.ordering.menucart.views.MenuFragment

/** A menu tab's page chosen: the page's view model is told which tab (its id) shows. */
class MenuPageChangeListener(
    private val fragment: MenuFragment,
    private val adapter: MenuPagerAdapter,
    private val tabs: List<Pair<String, String>>
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        tabs.getOrNull(position)?.let { fragment.menuViewModel?.onMenuTabSelected(it.second) }
    }
}
