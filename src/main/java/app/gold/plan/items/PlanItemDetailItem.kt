package app.gold.plan.items

import app.gold.data.PlanCardData
import lib.ui.data.rv.SavedAddress

/** One plan card in a row of its own (type 114, PlanItemDetailViewHolder). */
class PlanItemDetailItem(val userTriggeredItemPositions: PlanCardData?) : SavedAddress {
    override fun getType(): Int = 114
}
