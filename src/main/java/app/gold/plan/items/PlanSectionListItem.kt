/*
 * Holds a list of PlanSectionItem entries and a mutable selected index into it, and reports type
 * code 106.
 */
package app.gold.plan.items

import com.application.zomato.red.data.PlanSectionItem
import lib.ui.data.rv.SavedAddress

class PlanSectionListItem(
        val data: List<PlanSectionItem>, var selectedIndex: Int) : SavedAddress {
    override fun getType(): Int {
        return 106
    }
}
