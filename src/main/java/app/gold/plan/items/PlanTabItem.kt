/*
 * Tab row data whose selectedLabel can change after creation; position defaults to 27, and the
 * type code is 1022.
 */
package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

class PlanTabItem(val title: String?, var selectedLabel: String?,
                  val subtitle: String?, val position: Int = 27) : SavedAddress {
    override fun getType(): Int {
        return 1022
    }
}
