package app.menu.model

import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.models.MenuFilter
import com.library.zomato.ordering.menucart.models.OrderType

/**
 * What the menu's curator builds the rows from: the menu, the cart's lines by dish id, the applied
 * filter, the gold state and the page's switches (enabled, locked, new layout, the previous order's
 * rail expanded).
 */
class MenuData(
    val data: ZMenuInfo,
    val selectedItems: HashMap<String, ArrayList<OrderItem>> = HashMap(),
    val filter: MenuFilter? = null,
    val goldState: GoldState? = null,
    val orderType: OrderType = OrderType.DELIVERY,
    val isEnabled: Boolean = true,
    val isLocked: Boolean = false,
    val isNewLayout: Boolean = false,
    val isExpanded: Boolean = false,
    val menuItemMap: Map<String, ZMenuItem>? = null,
    /** The customisation choices chosen so far, by dish id (counted with the dish). */
    val customisations: Map<String, Int>? = null
) {
    val menuColorConfig: MenuColorConfig?
        get() = data.menuColorConfig

    /** The menu itself, under the name the customisation sheet reads. */
    val menuInfo: ZMenuInfo get() = data

    /** The menu's food tags that the ids or slugs name, in the order named. */
    fun resolveTags(tags: List<String>?): List<FoodTag> =
        tags.orEmpty().mapNotNull { tag -> data.foodTags.orEmpty().firstOrNull { it != null && (it.id == tag || it.slug == tag) } }
}
