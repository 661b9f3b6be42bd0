package app.ordering.lib.core.menucart.repo

import androidx.lifecycle.LiveData
import app.ordering.lib.core.menucart.popup.MenuOfferUnlockPopupHandler
import com.google.gson.JsonElement
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.CartCacheConfig
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.FreebieOffer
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
    /** The restaurant's own discount (percent of the subtotal that counts for it, see [saltDiscount]). */
    var saltDiscountPercent: Double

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

    /** The cart's dish count over its lines (the model's own cart unless given), e.g. 2 + 1 = 3. */
    fun getCartItemCount(cart: Map<String, List<OrderItem>?> = selectedItems): Int =
        cart.values.sumOf { lines -> lines.orEmpty().sumOf { it.quantity } }

    /** The cart's value at the dishes' prices, before any offer, e.g. 2 x 150 + 90 = 390. */
    fun getOriginalSubtotal(cart: Map<String, List<OrderItem>?> = selectedItems): Double =
        cart.values.sumOf { lines -> lines.orEmpty().sumOf { it.unit_cost * it.quantity } }

    /** The cart's value less the gold membership's line. */
    val subtotalWithoutGoldPlan: Double
        get() = getOriginalSubtotal(selectedItems.filterKeys { it != proMenuCartModel?.membershipMenuItemId })

    /** The cart's value less every plan's line (the gold membership, and dishes that are plans). */
    val subtotalWithoutPlanItem: Double
        get() = getOriginalSubtotal(selectedItems.filterKeys { !isPlanItem(it) })

    /** The dishes' value that counts toward the freebie offer: without plans and the free dishes themselves. */
    val subTotalForFreebieOffer: Double
        get() = getOriginalSubtotal(selectedItems.filterKeys { id -> !isPlanItem(id) && freebieItems.none { it.id == id } })

    /** The value that the restaurant's own discount counts on: as for the freebie offer, less the buy-x-get-y offer's free units. */
    val subtotalWithoutBxgyGoldAndFreeDishForSalt: Double
        get() = subTotalForFreebieOffer - (bxGyItems?.let { (offer, lines) -> bxGyFreeValue(offer, lines) } ?: 0.0)

    /** The count of the freebie offer's free dishes in the cart. */
    val freeFreebieOfferItemCount: Int
        get() = freebieItems.sumOf { item -> selectedItems[item.id].orEmpty().sumOf { it.quantity } }

    /** What the freebie offer's free dishes in the cart are worth at their prices (what the offer saves). */
    val totalFreebieItemDiscount: Double
        get() = getOriginalSubtotal(selectedItems.filterKeys { id -> freebieItems.any { it.id == id } })

    /** The menu's buy-x-get-y offer with the cart's lines of its dishes (null: the menu has none). */
    val bxGyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?
        get() = dishOffers.orEmpty().firstNotNullOfOrNull { it?.offerData as? BxgyOffer }?.let { it to offerLines(it) }

    /** The first other dish offer (neither buy-x-get-y nor freebie) that the cart has lines of, with them. */
    val discountItems: Pair<BaseOfferData, ArrayList<OrderItem>>?
        get() = dishOffers.orEmpty().mapNotNull { it?.offerData }.filter { it !is BxgyOffer && it !is FreebieOffer }
            .map { it to offerLines(it) }.firstOrNull { it.second.isNotEmpty() }

    /** What gold takes off: up to its maximum, on the gold dishes, once applied and the cart reaches its minimum. */
    val goldDiscount: Double
        get() = if (!isGoldApplied || getOriginalSubtotal() < goldMinOrderValue) 0.0
        else minOf(maxGoldDiscount, getOriginalSubtotal(selectedItems.filterKeys { menuMap[it]?.isGoldApplicable == true }))

    private fun isPlanItem(id: String): Boolean = id == proMenuCartModel?.membershipMenuItemId || menuMap[id]?.isPlan == true

    /** The cart's lines of the dishes that the offer names (on the line or on its dish). */
    private fun offerLines(offer: BaseOfferData): ArrayList<OrderItem> = selectedItems.values.flatMapTo(ArrayList()) { lines ->
        lines.filter { line -> (line.offerData ?: menuMap[line.item_id]?.offerData)?.id.let { it != null && it == offer.id } }
    }

    /**
     * The offer's free units: the lines' units dearest first, in groups of buy + get units the last get
     * units of each full group are free, at most the offer's item limit (buy 1 get 1 on 150, 100: 100).
     */
    private fun bxGyFreeValue(offer: BxgyOffer, lines: List<OrderItem>): Double {
        val buy = offer.buyCount ?: return 0.0
        val get = offer.getCount ?: return 0.0
        if (buy + get <= 0) return 0.0
        val units = lines.flatMap { line -> List(line.quantity) { line.unit_cost } }.sortedDescending()
        val free = units.chunked(buy + get).filter { it.size == buy + get }.flatMap { it.takeLast(get) }
        return free.take(offer.itemLimit ?: free.size).sum()
    }

    /** The restaurant's own discount on the cart, e.g. 10% of 400 = 40. */
    val saltDiscount: Double
        get() = subtotalWithoutBxgyGoldAndFreeDishForSalt * saltDiscountPercent / 100

    /** Whether the restaurant's own discount beats gold's (gold then stands aside). */
    val isSaltDiscountHigherThanGold: Boolean
        get() = saltDiscount > 0 && saltDiscount > goldDiscount

    /** The cart's weight and volume: each line's dish weight (volume) times its count. */
    val cartWeight: Double
        get() = selectedItems.values.sumOf { lines -> lines.sumOf { (menuMap[it.item_id]?.totalWeight ?: 0.0) * it.quantity } }
    val cartVolume: Double
        get() = selectedItems.values.sumOf { lines -> lines.sumOf { (menuMap[it.item_id]?.totalVolume ?: 0.0) * it.quantity } }

    /** The membership offer's savings on the cart, as the pro snackbar's button tracks them. */
    val savingsHashMapForProTracking: HashMap<String, Any?>
        get() = hashMapOf("savings" to (proOfferData?.let {
            app.order.lib.core.menucart.helpers.ProOfferHelper.calculateProSavings(selectedItems, subtotalWithoutGoldPlan, it)
        } ?: 0.0))

    /**
     * The message of the first of the menu's cart limits ([limits]: "max_quantity", "max_weight", "max_volume")
     * that the cart goes over: the limits' "message" (else a plain one); null within them.
     */
    fun checkLimitsAndGetErrorMessage(): String? {
        val limits = (limits as? com.google.gson.JsonObject) ?: return null
        fun over(key: String, value: Double) = limits.get(key)?.takeIf { it.isJsonPrimitive }?.asDouble?.let { value > it } == true
        if (!over("max_quantity", getCartItemCount().toDouble()) && !over("max_weight", cartWeight) && !over("max_volume", cartVolume)) return null
        return limits.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: "Your cart is over this restaurant's limit"
    }

    /** The subtotal that counts toward the minimum order when charges count too (the menu knows none yet: the cart prices them). */
    fun getSubtotalAfterMovInclusions(includedCharges: List<String>): Double = subtotalWithoutBxgyGoldAndFreeDishForSalt

    /** Runs block in the model's coroutine scope, with context added (e.g. an exception handler). */
    fun launchWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit)

    /** The menu's food tags whose slugs are given. */
    fun getTags(tags: List<String>?): List<FoodTag>?
}
