/*
 * Forwards each GoldPlanBottomSheetFragment.InitModel, unchanged, to the fragment's communicator
 * so it can show the plan sheet.
 */
package com.library.zomato.ordering.menucart.views

import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment

class GoldPlanObserver(private val fragment: MenuFragment):(GoldPlanBottomSheetFragment.InitModel)->Unit {
    override fun invoke(model: GoldPlanBottomSheetFragment.InitModel) {
        fragment.communicator.showGoldPlanSheet(model)
    }
}
