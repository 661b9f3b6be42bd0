package app.gold.plan.viewmodels

import app.gold.plan.items.PlanTextItem
import ui.atom.recyclerview.ItemViewModel

/** A membership tier row (type 100): the tier's header, sub-header, footer and action texts. */
class GoldTierVM : ItemViewModel<PlanTextItem?>() {
    var item: PlanTextItem? = null
        private set

    override fun setItem(item: PlanTextItem?) {
        this.item = item
        notifyChange()
    }
}
