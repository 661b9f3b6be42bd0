package app.ordering.library.core.menucart.payload

/** A change to one row of a cart's list, which the page applies to that row alone. */
sealed class CartPayload {
    class IndexedCartPayload(val index: Int, val payload: Any) : CartPayload()
}
