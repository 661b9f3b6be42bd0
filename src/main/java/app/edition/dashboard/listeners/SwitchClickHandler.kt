/*
 * Handles the switch's tap and change events the same way: unless the switch data is marked
 * disabled, it asks the fragment to fetch data for that switch and position.
 */
package app.edition.dashboard.listeners

import app.edition.dashboard.renderers.toggle.SwitchListener
import com.zomato.library.edition.dashboard.models.EditionSwitchData
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment

class SwitchClickHandler(private val fragment: EditionDashboardFragment) : SwitchListener {
    override fun onSwitchClick(data: EditionSwitchData?, position: Int) {
        // Null data counts as enabled because only an explicit true blocks the fetch; the null is
        // then passed on to the fragment.
        if (data?.isDisabled != true) {
            EditionDashboardFragment.fetchDataForDate(fragment, data, position)
        }
    }

    override fun onSwitchChanged(data: EditionSwitchData?, position: Int) {
        if (data?.isDisabled != true) {
            EditionDashboardFragment.fetchDataForDate(fragment, data, position)
        }
    }
}
