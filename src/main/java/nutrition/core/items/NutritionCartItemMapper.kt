package nutrition.core.items

import com.library.zomato.ordering.nutrition.models.NutritionMenuItem

/** A menu item as the cart keeps it. */
data class NutritionCartItem(val skuId: String, val variantId: String, val price: Double, val maxQuantity: Int?)

object NutritionCartItemMapper {
    /** Null when the item names no SKU or variant. */
    fun fromMenuItem(menuItem: NutritionMenuItem): NutritionCartItem? {
        val skuId = menuItem.skuId ?: return null
        val variantId = menuItem.variantId ?: return null
        return NutritionCartItem(skuId, variantId, menuItem.price ?: 0.0, menuItem.maxQuantity)
    }
}
