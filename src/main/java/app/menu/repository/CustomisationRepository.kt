package app.menu.repository

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.ordering.lib.core.menucart.repo.MenuSharedModel as MenuStateProvider
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.data.ZMenuItem

/**
 * The repeat / remove sheet's view of the menu's cart for one dish (the helper data names it): the
 * dish's cart lines, one more of a line (a repeat) or one less (a removal), and what the sheet shows
 * and tracks of the restaurant.
 */
class CustomisationRepository(val customizationHelperData: CustomizationHelperData, private val menuRepo: MenuStateProvider) {

    fun getResId(): Int = menuRepo.resId

    fun getInitModel(): MenuCartInitModel = menuRepo.initModel

    fun getRestaurant(): Restaurant? = menuRepo.restaurant

    fun getProOfferData(): BaseOfferData? = menuRepo.proOfferData

    fun getCurrency(): String? = menuRepo.currency

    fun getCurrencySuffix(): Boolean = menuRepo.currencySuffix

    fun isGoldApplied(): Boolean = menuRepo.isGoldApplied

    fun isCartInitiated(): Boolean = menuRepo.isCartInitiated

    fun getMenuMap(): Map<String, ZMenuItem> = menuRepo.menuMap

    fun getMenuItem(itemId: String): ZMenuItem = menuRepo.menuMap[itemId] ?: ZMenuItem()

    /** The dish's cart lines (null once none is left: the cart drops an emptied dish). */
    fun getOrderItems(): List<OrderItem>? = menuRepo.selectedItems[customizationHelperData.item_id]

    /** The dish's line with that uuid, else its last line (the customisation used last). */
    fun getSameOrderItemCustomisationInCart(uuid: String?, itemId: String): OrderItem? =
        menuRepo.selectedItems[itemId]?.let { lines -> lines.firstOrNull { uuid != null && it.uuid == uuid } ?: lines.lastOrNull() }

    /** One more of the line, with the same choices and instruction. */
    fun addItem(orderItem: OrderItem) = menuRepo.addOrderItemInCart(orderItem, 1, orderItem.instruction?.instruction)

    /** One less of the line; its last one takes the line out of the cart. */
    fun removeItem(orderItem: OrderItem) {
        if (orderItem.quantity > 1) {
            orderItem.quantity -= 1
            orderItem.total_cost = orderItem.quantity * orderItem.unit_cost
        } else {
            menuRepo.removeItemInCart(orderItem)
        }
    }
}
