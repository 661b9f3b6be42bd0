package com.library.zomato.ordering.dine

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import com.library.zomato.ordering.menucart.models.OrderType

/** The dine-in (order at the table) flow's rules. */
object DineUtils {
    /** Whether the menu was opened to order at the table. */
    @JvmStatic
    fun isDineFlow(initModel: MenuCartInitModel): Boolean = initModel.orderType == OrderType.DINEOUT
}
