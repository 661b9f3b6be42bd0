/*
 * Calls resetState on the menu view model and does nothing while it is null.
 */
package com.library.zomato.ordering.menucart.views

class ResetStateAction(private val fragment: MenuFragment):()->Unit {
    override fun invoke() {
        fragment.menuViewModel?.resetState()
    }
}
