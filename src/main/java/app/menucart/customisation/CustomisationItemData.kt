package app.menucart.customisation

import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem

/** A choice of a dish's customisation group, with the menu's currency, as the choice's listener is told of it. */
data class CustomisationItemData(
    val item: ZMenuItem,
    val group: ZMenuGroup?,
    val currency: String?,
    val isCurrencySuffix: Boolean,
    val isSelected: Boolean
)
