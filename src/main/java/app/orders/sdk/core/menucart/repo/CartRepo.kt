package app.orders.sdk.core.menucart.repo

import app.order.sdk.core.menucart.models.CartModelInterface
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData

/** The cart's repository as the cart page reads it: the model, and the location row the backend sends (none: the page builds its header). */
interface CartRepo : CartModelInterface {
    fun getCartLocationData(): CartLocationData?
}
