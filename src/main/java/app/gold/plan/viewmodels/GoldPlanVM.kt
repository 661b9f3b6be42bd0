package app.gold.plan.viewmodels

import app.gold.plan.items.PlanTextItem2
import ui.atom.recyclerview.ItemViewModel

/** A plan row (type 101): the plan's title, price texts, footer, button and image. */
class GoldPlanVM(val listener: Listener?) : ItemViewModel<PlanTextItem2?>() {
    var item: PlanTextItem2? = null
        private set

    override fun setItem(item: PlanTextItem2?) {
        this.item = item
        notifyChange()
    }

    interface Listener
}
