package com.library.zomato.ordering.nutrition.helpers

import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.V2ImageTextSnippetDataType22
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The store product that a row sells (its click action's menu item), or null for other rows. */
val UniversalRvData.nutritionActionData: NutritionMenuItemActionData?
    get() = (this as? V2ImageTextSnippetDataType22)?.clickAction?.actionData as? NutritionMenuItemActionData

/**
 * A product row of the changed SKU takes the SKU's new total on its stepper. Returns whether the
 * row is of that SKU.
 */
fun UniversalRvData.handleSkuIdModification(model: NutritionCartBusEventData.SkuIdModifiedModel): Boolean {
    val skuId = nutritionActionData?.menuItem?.skuId ?: return false
    if (skuId != model.change.skuId) return false
    (this as V2ImageTextSnippetDataType22).stepperData?.count = model.change.newSkuTotalQuantity
    return true
}
