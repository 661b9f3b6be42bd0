package com.library.zomato.ordering.data

import com.library.zomato.ordering.menucart.models.CustomizationType
import java.io.Serializable

/** Where a dish being added or customised was tapped: its menu, category and rail position, for the cart and tracking. */
data class CustomizationHelperData(
    val item_id: String,
    val categoryId: String? = null,
    val menuTitle: String? = null,
    val categoryName: String? = null,
    val operationType: Int = 0,
    val positionInRail: Int? = null,
    val trackingDishType: String? = null,
    val rank: Int? = null,
    val source: String? = null,
    val isRecommendedItem: Boolean = false,
    val recommendedParentItemId: String? = null,
    val menuId: String? = null,
    val menuTabId: String? = null,
    val customizationType: CustomizationType = CustomizationType.Menu,
    /** The customisation sheet's colours, and the dish's box details. */
    val colorConfig: HeaderColorConfig? = null,
    val boxDetails: Any? = null,
) : Serializable {
    val itemId: String get() = item_id
    /** The cart line that the sheet is about (see OrderItem.uuid); null: the dish's last line. */
    var uuid: String? = null
}
