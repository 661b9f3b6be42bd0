package app.modules.shared.ui.kit.snippets.callbacks

import com.zomato.library.nutrition.views.billSection.NutritionBillSectionItemData
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionItemView
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemData

/** The nutrition cart sheet's rows and states: a product's stepper, a bill row, the error's retry, a refresh, the empty cart's action. */
interface CartCallbacks {
    interface Listener : NutritionBillSectionItemView.Interaction {
        fun handleStepperIncrease(data: NutritionCartItemData?)
        fun handleStepperDecrease(data: NutritionCartItemData?)
        fun onErrorRetry()
        fun onPageRefresh()
        fun onCartEmptyAction()
        fun onBillItemClicked(data: NutritionBillSectionItemData?)

        /** The name the bill's row calls it by. */
        override fun onItemClick(itemData: NutritionBillSectionItemData?) = onBillItemClicked(itemData)
    }
}
