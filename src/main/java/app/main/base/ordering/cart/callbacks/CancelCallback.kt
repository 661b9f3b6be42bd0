package app.main.base.ordering.cart.callbacks

/** Hears the order's confirmation cancelled. */
interface CancelCallback {
    fun onCancel()
}
