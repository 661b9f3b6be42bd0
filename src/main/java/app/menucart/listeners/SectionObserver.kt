package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment

/** A section to bring into view (its tab id, its row): that tab is selected. */
class SectionObserver(private val fragment: MenuFragment) : Observer<Pair<String, Int>> {
    override fun onChanged(value: Pair<String, Int>) {
        val tabsLayout = fragment.binding.tabsLayout
        (0 until tabsLayout.tabCount).map { tabsLayout.getTabAt(it) }.firstOrNull { it?.tag == value.first }?.select()
    }
}
