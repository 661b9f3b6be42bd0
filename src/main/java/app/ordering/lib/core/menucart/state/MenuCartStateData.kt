package app.ordering.lib.core.menucart.state

import app.ordering.lib.core.menucart.repo.ProMenuCartModel
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.models.MenuFilter
import com.library.zomato.ordering.menucart.models.OrderType
import java.io.Serializable

/** The menu and cart as they stand, to be handed to another screen of the same restaurant. */
data class MenuCartStateData(
    val menuInfo: ZMenuInfo,
    val selectedItems: HashMap<String, ArrayList<OrderItem>>,
    val menuFilter: MenuFilter?,
    val orderType: OrderType,
    val isRestaurantDelivering: Boolean,
    val goldState: GoldState?,
    val menuMap: HashMap<String, ZMenuItem>,
    val menuColorConfig: MenuColorConfig?,
    val porItemsAdded: Boolean,
    val isFromCart: Boolean,
    val isProOfferApplied: Boolean,
    val proMenuCartModel: ProMenuCartModel?,
) : Serializable
