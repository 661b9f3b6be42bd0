/*
 * Immutable bundle of seven optional display strings, including image and action URLs, that
 * reports type code 101.
 */
package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

class PlanTextItem2(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val footer: String?,
    val buttonText: String?,
    val imageUrl: String?,
    val actionUrl: String?
) : SavedAddress {
    override fun getType(): Int {
        return 101
    }
}
