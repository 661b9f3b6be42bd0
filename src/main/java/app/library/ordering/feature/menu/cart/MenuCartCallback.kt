package app.library.ordering.feature.menu.cart

/** The plan page's screen, as the menu and cart tell it that their cart changed. */
interface MenuCartCallback {
    fun notifyFragment()
}
