package nutrition.core.cart

import android.content.Context
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.zomato.library.nutrition.commons.cartManager.NutritionCartMenuItemOperations.NutritionMenuItemMaxQuantityLimitReachedException
import com.zomato.library.nutrition.commons.models.NutritionCartModel
import com.zomato.library.nutrition.commons.models.NutritionCartSkuData
import com.zomato.library.nutrition.commons.models.NutritionCartVariantData
import nutrition.core.db.NutritionCartEntry
import nutrition.core.items.NutritionCartItem

/** Holds the cart model and changes it, keeping the database in step. */
interface NutritionCartModelProvider : NutritionCartDatabaseProvider {
    var cartModel: NutritionCartModel

    /**
     * Adds [quantity] of the item's variant to its SKU ([skuData], null when the SKU is not in the
     * cart yet) and stores the row. Throws, changing nothing, when that would pass the item's limit.
     */
    fun addItemToCart(context: Context, skuData: NutritionCartSkuData?, cartItem: NutritionCartItem, quantity: Int) {
        val newQuantity = (skuData?.getVariantData(cartItem.variantId)?.quantity ?: 0) + quantity
        if (cartItem.maxQuantity != null && newQuantity > cartItem.maxQuantity) {
            throw NutritionMenuItemMaxQuantityLimitReachedException()
        }
        val variantData = NutritionCartVariantData(newQuantity, cartItem.price, cartItem.maxQuantity)
        val sku = skuData ?: NutritionCartSkuData.newInstance()
        sku.setVariantData(cartItem.variantId, variantData)
        cartModel.setSkuData(cartItem.skuId, sku)
        databaseHelper.upsertCartEntry(NutritionCartEntry(cartItem.variantId, cartItem.skuId, variantData))
    }

    /** The event telling listeners the variant's and its SKU's quantities now. */
    fun generateBusEvent(skuId: String, variantId: String, cartModel: NutritionCartModel): NutritionCartBusEventData {
        val skuData = cartModel.getSkuData(skuId)
        return NutritionCartBusEventData.SkuIdModifiedModel(
            NutritionCartBusEventData.VariantChangeData(
                skuId = skuId,
                newSkuTotalQuantity = skuData?.totalItemsInSkuData ?: 0,
                variantId = variantId,
                newVariantQuantity = skuData?.getVariantData(variantId)?.quantity ?: 0
            )
        )
    }
}
