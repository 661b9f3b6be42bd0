package nutrition.core.db

import com.zomato.library.nutrition.commons.models.NutritionCartVariantData

/** A stored cart row: one variant of one SKU, keyed by its variant id. */
data class NutritionCartEntry(val variantId: String, val skuId: String, val data: NutritionCartVariantData)
