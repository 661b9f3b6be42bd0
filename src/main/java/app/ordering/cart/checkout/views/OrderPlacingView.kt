package app.ordering.cart.checkout.views

/** The page (an activity) that places an order: it shows that the order is being placed, then hands it on to tracking. */
interface OrderPlacingView {
    fun setLoading(loading: Boolean)
}
