/*
 * Any emitted value triggers refresh on the menu view model, if one is set.
 */
package com.library.zomato.ordering.menucart.views

class RefreshMenuObserver(private val fragment: MenuFragment):(Any)->Unit {
    override fun invoke(it: Any) {
        fragment.menuViewModel?.refresh()
    }
}
