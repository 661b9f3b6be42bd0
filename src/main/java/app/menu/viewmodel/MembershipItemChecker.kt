/*
 * Tells whether the assigned menu item's itemType is "membership", and false while menuItem is
 * null.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.menucart.rv.data.MenuItemData

class MembershipItemChecker {
    var menuItem: MenuItemData? = null

    fun isMembershipItem(): Boolean {
        return "membership" == menuItem?.itemType
    }
}
