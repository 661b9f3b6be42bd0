/*
 * Holds an image string and optional deeplink and tracking strings for a list row of view type
 * 108; the class is open, so subclasses can extend it.
 */
package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

open class ImageDeeplinkItem(
    val image: String?,
    val deeplink: String? = "",
    val trackingData: String? = ""
) : SavedAddress {
    override fun getType(): Int {
        return 108
    }
}
