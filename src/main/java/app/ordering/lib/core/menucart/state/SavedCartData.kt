package app.ordering.lib.core.menucart.state

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.OrderItem
import java.io.Serializable

/** A cart kept for a restaurant: its order's dishes, and the restaurant (its id, name and locality). */
class SavedCartData(
    @SerializedName("order") val order: SavedOrder? = null,
    @SerializedName("res_id") val resId: Int = 0,
    @SerializedName("res_name") val resName: String? = null,
    @SerializedName("res_locality") val resLocality: String? = null,
    @SerializedName("is_active") val isActive: Boolean = true
) : Serializable {
    fun hasItems(): Boolean = order?.dishes.orEmpty().any { it.quantity > 0 }

    class SavedOrder(@SerializedName("dishes") val dishes: List<OrderItem>? = null) : Serializable
}
