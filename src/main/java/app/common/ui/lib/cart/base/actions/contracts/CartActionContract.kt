package app.common.ui.lib.cart.base.actions.contracts

/** The cart page asks for its cart again (pull to refresh, retry). */
interface CartActionContract {
    fun onRefreshRequested()
}
