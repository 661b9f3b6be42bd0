package app.gold.plan.items

import lib.ui.data.rv.SavedAddress

/**
 * showDivider defaults to true and, being a var, can be switched off after construction.
 */
class PlanFooterItem(
        val title: String?, val subtitle: String?,
        val buttonText: String?, var showDivider: Boolean = true) : SavedAddress {
    /** The footer row's view model, before its texts are known. */
    constructor() : this(null, null, null)

    override fun getType(): Int {
        return 111
    }
}
