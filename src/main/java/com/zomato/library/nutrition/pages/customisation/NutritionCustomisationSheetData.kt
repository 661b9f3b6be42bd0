/*
 * Serializable sheet payload keyed by skuId, with optional store metadata, a page type defaulting
 * to 0 and untyped page data.
 */
package com.zomato.library.nutrition.pages.customisation

import com.library.zomato.ordering.nutrition.models.NutritionMenuItem
import com.library.zomato.ordering.nutrition.models.NutritionStoreMetaData
import com.zomato.ui.lib.organisms.BaseTrackingData
import java.io.Serializable

data class NutritionCustomisationSheetData(
    val skuId: Int,
    val metadata: NutritionStoreMetaData? = null,
    var pageType: Int = 0,
    val pageTypeData: Any? = null
) : BaseTrackingData(), Serializable {
    /**
     * Declared in the body, so both menu items are left out of equals, hashCode, copy and
     * toString, and start as new empty items.
     */
    var originalMenuItem: NutritionMenuItem = NutritionMenuItem()
    var copyMenuItem: NutritionMenuItem = NutritionMenuItem()
}
