/*
 * Immutable holder for an optional title, message and icon URL that reports type code 109.
 */
package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

class PlanInfoItem(val title: String?, val message: String?, val iconUrl : String?) : SavedAddress {
    override fun getType(): Int {
        return 109
    }
}
