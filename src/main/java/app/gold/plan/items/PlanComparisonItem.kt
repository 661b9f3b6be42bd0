package app.gold.plan.items

import app.gold.data.PlanCardData
import lib.ui.data.rv.SavedAddress

/** Two plan cards side by side (type 115, PlanSectionViewHolder); planCount 0 gives each half the screen. */
class PlanComparisonItem(val userTriggeredItemPositions: PlanCardData?, val secondItem: PlanCardData?, val planCount: Int) : SavedAddress {
    override fun getType(): Int = 115
}
