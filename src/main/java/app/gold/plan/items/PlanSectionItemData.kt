/*
 * Wraps one PlanSectionItem with its list position and a mutable expanded flag, and reports type
 * code 105.
 */
package app.gold.plan.items

import com.application.zomato.red.data.PlanSectionItem
import lib.ui.data.rv.SavedAddress

class PlanSectionItemData(val data: PlanSectionItem, var expanded: Boolean, val position: Int): SavedAddress {
    override fun getType(): Int {
        return 105
    }

}
