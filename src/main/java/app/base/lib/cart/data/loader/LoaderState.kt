package app.base.lib.cart.data.loader

/** A row's payload: show its loader while the cart is priced again. */
class LoaderState(val showLoader: Boolean = true)
