package com.zomato.library.nutrition.views.cartItem

import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A product row of the nutrition cart: its name, price, how many, and the store's item that + and - change. */
data class NutritionCartItemData(
    override val id: String?,
    val title: String?,
    val subtitle: String?,
    val quantity: Int,
    val actionData: NutritionMenuItemActionData?,
    /** The stepper's own action from the backend, which the sheet runs on + and - besides the cart's change. */
    val stepperData: ButtonData? = null
) : UniversalRvData, IdentifiableItem
