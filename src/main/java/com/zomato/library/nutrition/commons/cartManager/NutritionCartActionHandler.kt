/*
 * Rebuilds the cart from backend network data, works out which existing SKU variants changed
 * quantity, then replaces the in-memory cart model and the stored cart entries and posts one
 * replacement event. The network items are walked twice, once into a new NutritionCartModel and
 * once into flat Entry rows for the database helper, with the same skip rules. The change list is
 * built from getCurrentCartModel() before setCurrentCartModel is called, so it compares against
 * the cart as it was.
 */
package com.zomato.library.nutrition.commons.cartManager

import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.zomato.library.nutrition.commons.entities.Entry
import com.zomato.library.nutrition.commons.models.NutritionCartModel
import com.zomato.library.nutrition.commons.models.NutritionCartNetworkData
import com.zomato.library.nutrition.commons.models.NutritionCartSkuData
import com.zomato.library.nutrition.commons.models.NutritionCartVariantData

interface NutritionCartActionHandler : NutritionCartHolder {

    suspend fun replaceCartFromNetwork(cartNetworkData: NutritionCartNetworkData?) {
        ensureCartInitialised()

        val newModel = NutritionCartModel.createEmptyCart()
        cartNetworkData?.items?.forEach { item ->
            val newSkuData = NutritionCartSkuData.createEmptySkuData()
            // Items with a null skuId or null variants list are skipped, and such a SKU is never
            // added to the new model.
            item.skuId?.let { skuId ->
                item.variants?.let { variants ->
                    variants.forEach { variantData ->
                        variantData.variantId?.let { variantId ->
                            val parsedVariantData = NutritionCartVariantData.fromNetworkData(variantData.variantNetworkData)
                            // A variant whose network data does not parse to a value is dropped,
                            // while its SKU is still stored.
                            parsedVariantData?.let { validVariantData ->
                                newSkuData.setVariantData(variantId = variantId, variantData = validVariantData)
                            }
                        }
                    }
                    newModel.setSkuData(skuId = skuId, newSkuData = newSkuData)
                }
            }
        }

        // The second pass applies the same null and parse checks, so the stored entries hold the
        // same variants as the new model.
        val entries = mutableListOf<Entry>()
        cartNetworkData?.items?.forEach { item ->
            item.skuId?.let { skuId ->
                item.variants?.forEach { variantData ->
                    variantData.variantId?.let { variantId ->
                        val parsedVariantData = NutritionCartVariantData.fromNetworkData(variantData.variantNetworkData)
                        parsedVariantData?.let { validVariantData ->
                            entries.add(
                                Entry(
                                    variantId = variantId,
                                    skuId = skuId,
                                    variantData = validVariantData
                                )
                            )
                        }
                    }
                }
            }
        }

        // Collect quantity changes for SKUs that were removed or whose total quantity changed
        val oldModel = getCurrentCartModel()
        val variantChangeData = mutableListOf<NutritionCartBusEventData.VariantChangeData>()
        // Only SKUs already in the old cart are checked, so a SKU that exists only in the backend
        // cart adds no change entry.
        oldModel.items.forEach {
            val oldSkuId = it.key
            val oldSkuData = it.value
            val newSkuData = newModel.getSkuData(skuId = oldSkuId)
            val oldTotalQuantity = oldSkuData.totalItemsInSkuData
            val newTotalQuantity = newSkuData?.totalItemsInSkuData ?: 0

            // A SKU missing from the new cart reports each of its old variants at quantity 0.
            if (newSkuData == null) {
                oldSkuData.variants.forEach {
                    variantChangeData.add(
                        NutritionCartBusEventData.VariantChangeData(
                            skuId = oldSkuId,
                            newSkuTotalQuantity = 0,
                            variantId = it.key,
                            newVariantQuantity = 0
                        )
                    )
                }
            } else if (oldTotalQuantity != newTotalQuantity) {
                // Only old variant ids are listed. For example, old A=2 and new A=2,C=1 reports A
                // at 2 with an SKU total of 3, and C is not listed.
                oldSkuData.variants.forEach {
                    val oldVariantId = it.key
                    val newVariantQuantity = newSkuData.getVariantData(variantId = oldVariantId)?.quantity ?: 0

                    variantChangeData.add(
                        NutritionCartBusEventData.VariantChangeData(
                            skuId = oldSkuId,
                            newSkuTotalQuantity = newTotalQuantity,
                            variantId = oldVariantId,
                            newVariantQuantity = newVariantQuantity
                        )
                    )
                }
            }
        }

        val event = NutritionCartBusEventData.CartReplacedFromBackend(variantChangeList = variantChangeData)

        setCurrentCartModel(model = newModel)
        // The stored entries are cleared before addAll, so the database ends up holding only the
        // backend entries.
        getCartDatabaseHelper().clearAll()
        getCartDatabaseHelper().addAll(cartDbEntries = entries)
        postCartEvent(event = event)
    }
}
