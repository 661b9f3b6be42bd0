/*
 * Any emitted value calls reloadMenu on the menu view model, if one is set.
 */
package com.library.zomato.ordering.menucart.views

class ReloadMenuObserver(private val fragment: MenuFragment):(Any)->Unit {
    override fun invoke(it: Any) {
        fragment.menuViewModel?.reloadMenu()
    }
}
