/*
 * Sets up the menu's server fab from the emitted string map, then selects the emitted string's
 * item on it.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment

class MenuSetupObserver<T>(private val fragment: MenuFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val setupData = it as Pair<HashMap<String, String>, String>
        fragment.getServerFab().setupView(setupData.first)
        fragment.getServerFab().selectItem(setupData.second, false)
    }
}
