/*
 * Opens the order schedule selector on the host MenuCartActivity for each emitted pair of init
 * model and optional selection listener.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment

class MenuScheduleObserver<T>(private val fragment: MenuTabFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val pair = it as Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ScheduleSelectionListener?>
        // A host of any other type, or no host at all, makes this a silent no-op.
        val menuCartActivity = fragment.activity as? MenuCartActivity
        menuCartActivity?.openOrderScheduleSelector(pair.first, pair.second)
    }
}
