package app.cart

import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult

/** Hears the gold plan that a plan page picked (its position in the page, and the plan). */
interface MenuCartCallback {
    fun onGoldPlanResult(pos: Int, item: GoldPlanResult)
}
