package lib.order.client.core.menucart.shared

import androidx.lifecycle.MutableLiveData
import app.commons.utils.json.GsonProvider
import app.menu.curator.MenuCartHelper
import app.ordering.lib.core.menucart.gold.helpers.GoldHelper
import app.ordering.lib.core.menucart.popup.MenuOfferUnlockPopupHandler
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.ordering.lib.core.menucart.repo.MenuSharedModel
import app.ordering.lib.core.menucart.repo.ProMenuCartModel
import app.ordering.lib.core.menucart.state.SavedCartData
import app.ordering.lib.core.utils.ZUtil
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
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.utils.ZUtilKT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.common.utils.helpers.Prefs
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/**
 * The cart of a restaurant's menu, shared by the menu and the cart screens (the host hands it out):
 * the menu's settings as they were read, the cart's lines by dish id and the changes to them, the
 * gold membership's state, and the cart kept for the restaurant between visits.
 */
class CartSharedModel(override val initModel: MenuCartInitModel, private val scope: CoroutineScope) : MenuSharedModel {
    override var restaurant: Restaurant? = null
    override var resId: Int = initModel.resId
    override var user: User? = null
    override var userName: String? = null
    override var selectedLocation: AddressResultModel = AddressResultModel()
    override var menuPostBackParams: String? = null
    override var isPinRequired: Boolean = false
    override var ivrVerificationFlag: Boolean = false
    override var minOrderValue: Double = 0.0
    override var minDiscountOrder: Double = 0.0
    override var dynamicMinimumOrderValue: Double? = null
    override var isAcceptBelowMinOrder: Boolean = false
    override var currency: String? = null
    override var currencyCode: String? = null
    override var currencySuffix: Boolean = false
    override var pickupAddress: JsonElement? = null
    override var countryId: Int = 0
    override var serviceType: String = "DELIVERY"
    override var limits: JsonElement? = null
    override var tags: List<FoodTag>? = null
    override var unavailableItemsBottomSheetData: JsonElement? = null
    override var shouldShowSavedCart: Boolean = false
    override var cartCacheConfig: CartCacheConfig? = null
    override var saltDiscountPercent: Double = 0.0

    override val menuMap = HashMap<String, ZMenuItem>()
    override val selectedItems = HashMap<String, ArrayList<OrderItem>>()
    override var isCartInitiated: Boolean = false
        private set
    override val isRestaurantDelivering: Boolean
        get() = restaurant != null

    override var dishOffers: List<Offer>? = null
    override var additionalOffers: List<Offer>? = null
    override var proOfferData: BaseOfferData? = null
    override var isProMember: Boolean = false
    override val proMenuCartModel = ProMenuCartModel()
    override val freebieItems = ArrayList<ZMenuItem>()
    override val offerSnackBarData = ArrayList<SnackbarStates>()
    override val menuOfferUnlockPopupHandler = MenuOfferUnlockPopupHandler(WeakReference(this))
    override var porItemsAdded: Boolean = false

    override var maxGoldDiscount: Double = 0.0
    override var goldMinOrderValue: Double = 0.0
    override val isGoldMembershipAdded: Boolean
        get() = proMenuCartModel.membershipMenuItemId?.let { !selectedItems[it].isNullOrEmpty() } ?: false
    override var isGoldApplied: Boolean = false
        private set
    override var goldPlanResult: GoldPlanResult? = null
        private set
    override val goldState = MutableLiveData<Pair<GoldState?, Int?>>()

    override fun updateGoldState(state: GoldState?) {
        goldState.value = state to null
    }

    /**
     * A gold action from the screens, with its source: 0 asks to unlock (in progress), 2 ends the
     * unlock's animation (completed; hidden below the gold minimum order), 1 removes it (the unlock
     * offered again, shown once the cart reaches the minimum).
     */
    override fun updateGoldState(state: Int, communicationError: Int) {
        val reached = GoldHelper.isMinOrderValueReached(selectedItems, goldMinOrderValue)
        isGoldApplied = state != 1
        val newState = when (state) {
            0 -> GoldState.UNLOCK_IN_PROGRESS
            2 -> if (reached) GoldState.UNLOCK_COMPLETED else GoldState.UNLOCK_COMPLETED_BUT_HIDDEN
            else -> if (reached) GoldState.UNLOCK_VISIBLE else GoldState.UNLOCK_HIDDEN
        }
        goldState.value = newState to communicationError
    }

    override fun updateGoldPlan(result: GoldPlanResult?) {
        goldPlanResult = result
    }

    /**
     * Adds count of the dish, as it is customised, to the cart: onto its line with the same choices
     * and instruction, else as a new line (count 0 keeps a line to show at checkout).
     */
    override fun addMenuItemInCart(menuItem: ZMenuItem, count: Int, customisation: String?) {
        menuItem.totalPrice = MenuCartHelper.getUnitPrice(menuItem)
        val line = ZUtil.getOrderItem(menuItem, false, false, tags)
        line.quantity = count
        line.instruction = customisation?.let { OrderItem.Instruction().apply { instruction = it } }
        addOrderItemInCart(line, count, customisation)
    }

    override fun addOrderItemInCart(orderItemToAdd: OrderItem, count: Int, customisation: String?) {
        val lines = selectedItems.getOrPut(orderItemToAdd.item_id) { ArrayList() }
        val same = lines.firstOrNull { choiceIds(it) == choiceIds(orderItemToAdd) && it.instruction?.instruction == customisation }
        if (same != null) {
            same.quantity += count
            same.total_cost = same.quantity * same.unit_cost
        } else {
            orderItemToAdd.quantity = count
            orderItemToAdd.total_cost = count * orderItemToAdd.unit_cost
            if (orderItemToAdd.uuid == null) orderItemToAdd.uuid = java.util.UUID.randomUUID().toString()
            lines.add(orderItemToAdd)
        }
        onCartChanged()
    }

    /** Replaces the dish's line of oldQuantity with the dish as it now is (its choices and quantity). */
    override fun modifyMenuItemInCart(menuItem: ZMenuItem, oldQuantity: Int, customizationQueryParams: String?) {
        selectedItems[menuItem.id]?.let { lines -> lines.firstOrNull { it.quantity == oldQuantity }?.let { lines.remove(it) } }
        addMenuItemInCart(menuItem, menuItem.quantity, null)
    }

    override fun removeItemInCart(item: OrderItem) {
        val lines = selectedItems[item.item_id] ?: return
        lines.remove(item)
        if (lines.isEmpty()) selectedItems.remove(item.item_id)
        onCartChanged()
    }

    /** The membership plan: one in the cart at most. */
    override fun addProItemInCart(menuItem: ZMenuItem) {
        proMenuCartModel.membershipMenuItemId = menuItem.id
        selectedItems.remove(menuItem.id)
        addMenuItemInCart(menuItem, 1, null)
    }

    override fun removeProItemFromCart(menuItem: ZMenuItem) {
        selectedItems.remove(menuItem.id)
        onCartChanged()
    }

    /** Counts the free dishes of the menu's freebie offer that the cart holds onto the offer. */
    override fun calculateFreebieItemsAvailability(cart: HashMap<String, ArrayList<OrderItem>>) {
        val offer = MenuCartHelper.getFreebieOfferData(dishOffers) ?: return
        offer.addedFreeItemQuantity = freebieItems.sumOf { item -> cart[item.id].orEmpty().sumOf { it.quantity } }
    }

    /** Marks the popup shown, and keeps its id among the restaurant's shown popups ("##"-joined). */
    override fun onOfferUnlockPopupShown(customAlertPopupData: CustomAlertPopupData) {
        customAlertPopupData.alertShown = true
        val key = MenuOfferUnlockPopupHandler.getShownAlerts(resId.toString())
        val shown = Prefs.getString(key, null as String?)?.split("##").orEmpty().filter { it.isNotEmpty() }
        Prefs.putString(key, (shown + customAlertPopupData.showingPopupId.orEmpty()).distinct().joinToString("##"))
    }

    /** Keeps the cart's lines for the restaurant, for the menu to restore on the next visit (with whether the previous order was re-added). */
    override fun saveCart() {
        val cart = SavedCartData(SavedCartData.SavedOrder(selectedItems.values.flatten()), resId, restaurant?.name)
        Prefs.putString(savedCartKey(resId), GsonProvider.gson.toJson(cart))
        ZUtilKT.saveCart(cart)
        ZUtilKT.saveCartState(ZUtilKT.SavedCartState(porItemsAdded))
    }

    /** Keeps the name for deliveries that the user gave. */
    override fun updatePersonalDetails() {
        Prefs.putString(USER_NAME, userName)
    }

    override fun getTags(tags: List<String>?): List<FoodTag>? = tags?.let { slugs -> this.tags?.filter { it.slug in slugs } }

    /** Whether the menu was opened for pickup. */
    fun isPickupFlow(): Boolean = initModel.orderType == OrderType.PICKUP

    /** The dishes recommended for the cart, as last fetched (none before). */
    var recommendedData: com.library.zomato.ordering.data.CartRecommendedData? = null

    override fun launchWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        scope.launch(context, block = block)
    }

    private fun choiceIds(line: OrderItem): List<String?> = line.groups.orEmpty().flatMap { group -> group.items.orEmpty().map { "${group.id}:${it.item_id}x${it.quantity}" } }

    private fun onCartChanged() {
        isCartInitiated = true
    }

    companion object {
        private const val USER_NAME = "delivery_user_name"

        /** The preference key of the cart kept for a restaurant. */
        @JvmStatic
        fun savedCartKey(resId: Int) = "saved_cart_$resId"

        /** The cart kept for the restaurant, if any. */
        @JvmStatic
        fun getSavedCart(resId: Int): SavedCartData? = Prefs.getString(savedCartKey(resId), null as String?)
            ?.let { GsonProvider.gson.fromJson(it, SavedCartData::class.java) }
    }
}
