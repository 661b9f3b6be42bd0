package app.common.ui.lib.cart.base.views.listeners

/** A tap on the cart page's empty state. */
interface CartViewListener {
    fun onCartEmptyClick()
}
