package app.library.ordering.feature.callbacks

import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult

/** Hears the plan that a plan page picked. */
interface PlanSelectionListener {
    fun onPlanSelected(id: Int, data: GoldPlanResult)
}
