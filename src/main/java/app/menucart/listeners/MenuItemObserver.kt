package app.menucart.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import commons.livedata.Event

/**
 * The menu's tabs (name, id) as they load: one tab each in the page's tab strip, its id as the
 * tab's tag; a lone "menu_tab_o2_id" tab hides the strip.
 */
class MenuItemObserver(private val fragment: MenuFragment) : Observer<Event<List<Pair<String, String>>>> {
    override fun onChanged(value: Event<List<Pair<String, String>>>) {
        val tabs = value.getContentIfNotHandled() ?: return
        val tabsLayout = fragment.binding.tabsLayout
        tabsLayout.removeAllTabs()
        tabs.forEach { tabsLayout.addTab(tabsLayout.newTab().setText(it.first).setTag(it.second)) }
        tabsLayout.visibility = if (tabs.size == 1 && tabs[0].second == "menu_tab_o2_id") View.GONE else View.VISIBLE
    }
}
