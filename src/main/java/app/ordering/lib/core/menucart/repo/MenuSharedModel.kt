package app.ordering.lib.core.menucart.repo

import androidx.lifecycle.LiveData
import app.ordering.lib.core.menucart.popup.MenuOfferUnlockPopupHandler
import com.google.gson.JsonElement
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.CartCacheConfig
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.data.User
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The state that a restaurant's menu and its cart share: the restaurant and the menu's settings
 * (set as a menu is read), the cart's lines by dish id, the gold membership's state and the
 * offers, with the cart's changes.
 */
interface MenuSharedModel {
    val initModel: MenuCartInitModel
    var restaurant: Restaurant?
    var resId: Int
    var user: User?
    var userName: String?
    var selectedLocation: AddressResultModel
    var menuPostBackParams: String?
    var isPinRequired: Boolean
    var ivrVerificationFlag: Boolean
    var minOrderValue: Double
    var minDiscountOrder: Double
    var dynamicMinimumOrderValue: Double?
    var isAcceptBelowMinOrder: Boolean
    var currency: String?
    var currencyCode: String?
    var currencySuffix: Boolean
    var pickupAddress: JsonElement?
    var countryId: Int
    var serviceType: String
    var limits: JsonElement?
    var tags: List<FoodTag>?
    var unavailableItemsBottomSheetData: JsonElement?
    var shouldShowSavedCart: Boolean
    var cartCacheConfig: CartCacheConfig?

    /** The menu's dishes by id, and the cart's lines by dish id. */
    val menuMap: HashMap<String, ZMenuItem>
    val selectedItems: HashMap<String, ArrayList<OrderItem>>
    val isCartInitiated: Boolean
    val isRestaurantDelivering: Boolean

    var dishOffers: List<Offer>?
    var additionalOffers: List<Offer>?
    var proOfferData: BaseOfferData?
    var isProMember: Boolean
    val proMenuCartModel: ProMenuCartModel?
    val freebieItems: ArrayList<ZMenuItem>
    val offerSnackBarData: ArrayList<SnackbarStates>
    val menuOfferUnlockPopupHandler: MenuOfferUnlockPopupHandler?

    /** Whether the user's previous order was added again, as a whole. */
    var porItemsAdded: Boolean

    var maxGoldDiscount: Double
    var goldMinOrderValue: Double
    val isGoldMembershipAdded: Boolean
    val isGoldApplied: Boolean
    /** The gold plan that the user picked. */
    val goldPlanResult: GoldPlanResult?

    /** The gold state, with the error met while changing it (if any). */
    val goldState: LiveData<Pair<GoldState?, Int?>>
    fun updateGoldState(state: GoldState?)
    fun updateGoldState(state: Int, communicationError: Int)
    fun updateGoldPlan(result: GoldPlanResult?)

    fun addMenuItemInCart(menuItem: ZMenuItem, count: Int = 1, customisation: String? = null)
    fun addOrderItemInCart(orderItemToAdd: OrderItem, count: Int, customisation: String?)
    fun modifyMenuItemInCart(menuItem: ZMenuItem, oldQuantity: Int, customizationQueryParams: String?)
    fun removeItemInCart(item: OrderItem)
    fun addProItemInCart(menuItem: ZMenuItem)
    fun removeProItemFromCart(menuItem: ZMenuItem)
    fun calculateFreebieItemsAvailability(cart: HashMap<String, ArrayList<OrderItem>>)
    fun onOfferUnlockPopupShown(customAlertPopupData: CustomAlertPopupData)
    fun saveCart()
    fun updatePersonalDetails()

    /** Runs block in the model's coroutine scope, with context added (e.g. an exception handler). */
    fun launchWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit)

    /** The menu's food tags whose slugs are given. */
    fun getTags(tags: List<String>?): List<FoodTag>?
}
