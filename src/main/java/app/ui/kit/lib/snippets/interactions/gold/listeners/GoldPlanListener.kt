package app.ui.kit.lib.snippets.interactions.gold.listeners

import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment

/** What the gold rows of a menu or cart page ask of it: a gold action, a plan chosen or removed. */
interface GoldPlanListener {
    fun postGoldAction(actionData: GoldActionData)
    fun onGoldPlanRemoved()
    fun updateGoldPlan(result: GoldPlanResult?)
    fun onGoldActionButtonClicked(source: Int)
    fun openGoldPlanBottomSheet(initModel: GoldPlanBottomSheetFragment.InitModel)
}
