/*
 * Wraps a non-null SuspendedPlanSection as a list item that reports type code 107.
 */
package app.gold.plan.items

import com.application.zomato.red.data.SuspendedPlanSection
import lib.ui.data.rv.SavedAddress

class SuspendedPlanItem(val data: SuspendedPlanSection) : SavedAddress {
    override fun getType(): Int {
        return 107
    }
}
