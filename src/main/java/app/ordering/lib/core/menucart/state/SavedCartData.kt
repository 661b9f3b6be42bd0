package app.ordering.lib.core.menucart.state

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.OrderItem
import java.io.Serializable

/** A cart kept for a restaurant: its order's dishes. */
class SavedCartData(@SerializedName("order") val order: SavedOrder? = null) : Serializable {
    class SavedOrder(@SerializedName("dishes") val dishes: List<OrderItem>? = null) : Serializable
}
