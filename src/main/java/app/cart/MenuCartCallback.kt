package app.cart

import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult

/**
 * A plan page or its host: hears the gold plan that a plan page picked (its position in the page, and
 * the plan), and is told that the menu's or cart's state changed (the page reloads).
 */
interface MenuCartCallback {
    fun onGoldPlanResult(pos: Int, item: GoldPlanResult) {}

    fun notifyFragment() {}
}
