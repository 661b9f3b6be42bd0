package app.order.sdk.lib.menu.utils.items

import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem

/** A dish's chosen customisations. */
object MenuItemUtils {
    /** The ids of the choices selected on the dish, down its nested groups. */
    @JvmStatic
    fun getSelectedItemIds(item: ZMenuItem?): List<String> = item?.groups.orEmpty().filterNotNull()
        .flatMap { it.items.orEmpty().filterNotNull() }
        .filter { it.isSelected }
        .flatMap { listOf(it.id) + getSelectedItemIds(it) }

    /** Unselects the choice's own choices, down its nested groups. */
    @JvmStatic
    fun resetSelection(item: ZMenuItem) {
        item.quantity = 0
        item.groups.orEmpty().filterNotNull().flatMap { it.items.orEmpty().filterNotNull() }.forEach {
            it.setIsSelected(false)
            resetSelection(it)
        }
    }

    /** The dish's cooking-instruction group (template type "instruction"), if it has one. */
    @JvmStatic
    fun getInstructionGroup(item: ZMenuItem?): ZMenuGroup? =
        item?.groups.orEmpty().filterNotNull().firstOrNull { it.groupTemplateType == "instruction" }
}
