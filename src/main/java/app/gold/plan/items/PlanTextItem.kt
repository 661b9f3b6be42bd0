/*
 * Holds header, subheader, footer and action texts for a list row of view type 100.
 */
package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

class PlanTextItem(
    val headerText: String?,
    public val subHeaderText: String?,
    val footerText: String?,
    val actionText: String?,
    showBorder: String?
) : SavedAddress {
    override fun getType(): Int {
        return 100
    }
}
