package com.zomato.library.nutrition.commons.entities

import com.zomato.library.nutrition.commons.models.NutritionCartVariantData

/** A cart row to store: one variant of one SKU. */
data class Entry(val variantId: String, val skuId: String, val variantData: NutritionCartVariantData)
