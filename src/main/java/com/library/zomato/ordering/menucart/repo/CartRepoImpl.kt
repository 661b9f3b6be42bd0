package com.library.zomato.ordering.menucart.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.payments.CartDataSources
import com.library.zomato.ordering.data.CartRecommendation
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.menucart.datafetcher.CalculateCartDataFetcher
import com.library.zomato.ordering.menucart.datafetcher.CalculateCartResponse
import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import com.library.zomato.ordering.menucart.datafetcher.CartRecommendationsDataFetcher
import com.library.zomato.ordering.menucart.datafetcher.MakeOrderDataFetcher
import com.zomato.commons.network.Resource
import android.content.Intent
import app.orders.sdk.core.menucart.repo.CartRepo
import com.library.zomato.ordering.data.CartRecommendedData
import com.library.zomato.ordering.data.CartSuperAddOnData
import com.library.zomato.ordering.data.DynamicMinimumOrderValue
import com.library.zomato.ordering.data.PickupAddress
import com.library.zomato.ordering.data.Voucher
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import app.payments.checkout.PaymentSdkClient as PaymentProcessor
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.data.NonAvailableOrderItem
import com.library.zomato.ordering.data.PaymentsData
import com.library.zomato.ordering.menucart.datafetcher.CartItemForRequest
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.order.client.core.menucart.shared.CartSharedModel
import java.util.UUID

/**
 * The cart's repository: the cart that the menu shares with it (lines, restaurant, user, location),
 * what the user chose on the cart page (instruction, payment, promo, credits), and the cart as the
 * backend priced it. Requests run in the page's scope; a new one replaces the one still waiting.
 */
class CartRepoImpl(
    var cartMode: CartMode,
    /** The payment kit's client, which takes the placed order's payment (none: the order is not paid here). */
    val paymentProcessor: PaymentProcessor,
    val cartSharedModel: CartSharedModel,
    val scope: CoroutineScope,
    /** The cart's fetchers. */
    val parentViewModel: CartDataSources = CartDataSources(CalculateCartDataFetcher(), MakeOrderDataFetcher(), CartRecommendationsDataFetcher()),
) : CartRepo {
    val resId: Int get() = cartSharedModel.resId
    val restaurant get() = cartSharedModel.restaurant
    val user get() = cartSharedModel.user
    val userName get() = cartSharedModel.userName
    override val selectedLocation get() = cartSharedModel.selectedLocation
    val selectedItems get() = cartSharedModel.selectedItems
    val isGoldApplied get() = cartSharedModel.isGoldApplied
    val initModel get() = cartSharedModel.initModel
    val isPinRequired get() = cartSharedModel.isPinRequired
    val ivrVerificationFlag get() = cartSharedModel.ivrVerificationFlag
    val minOrderValue get() = cartSharedModel.minOrderValue
    val currency get() = cartSharedModel.currency
    val currencyCode get() = cartSharedModel.currencyCode
    val currencySuffix get() = cartSharedModel.currencySuffix
    val serviceType get() = cartSharedModel.serviceType
    val cartCacheConfig get() = cartSharedModel.cartCacheConfig
    val proOfferData get() = cartSharedModel.proOfferData
    val goldMinOrderValue get() = cartSharedModel.goldMinOrderValue
    val goldState get() = cartSharedModel.goldState
    val goldPlanResult get() = cartSharedModel.goldPlanResult
    val goldDiscount get() = cartSharedModel.goldDiscount
    val isCartInitiated get() = cartSharedModel.isCartInitiated
    /** Who changes the gold membership and the cart's lines (the shared cart). */
    val goldHandler get() = cartSharedModel
    val cartUpdateHandler = UpdateHandler()
    val menuId: String? get() = initModel.menuTabId
    val menuTabId: String? get() = initModel.menuTabId
    /** The minimum order that the priced cart names (its amount, the charges it counts, the strip shown below it). */
    val dynamicMinimumOrderValue: DynamicMinimumOrderValue? get() = cartDataLD.value?.dynamicMinimumOrderValue
    val pickupAddress: PickupAddress? get() = cartDataLD.value?.pickupAddress
    val isSaltDiscountHigherThanGold: Boolean get() = false
    val saltDiscount: Double get() = 0.0
    val superAddonTotalCost: Double get() = selectedItems.values.flatten().filter { it.isSuperAddOn }.sumOf { it.unit_cost * it.quantity }
    val superAddOnValue: Double get() = superAddonTotalCost
    val totalCost: Double get() = getGrandTotal()
    val totalAmount: String? get() = cartDataLD.value?.grandTotalDisplay
    /** The bill's grand total line. */
    val totalBillItem: OrderItem? get() = cartDataLD.value?.billItems?.lastOrNull { it.type == "grand_total" }
    val currentOrderItem: OrderItem? get() = totalBillItem
    val parentCategory: String? get() = null
    val isCartEmpty: Boolean get() = getItemCount() == 0
    var checkoutId: String? = null
    var contactId: String? = null
    var cartPostBackParams: String? = null
    var attemptedPromoCode: String? = null
    var walletStoreCredit: Any? = null
    var paymentServiceType: String? = serviceType
    var cartVisited = false
    var lastFetchTimestamp = 0L
    var viewCartClickTimestamp = 0L
    val timestampTracker = TimestampTracker()
    val orderRequest get() = this
    /** The rider's tip the user chose (none: no tip), sent with each pricing. */
    var runnrTipAmount: Double? = null
    /** The placed order's answer while its payment runs. */
    var onlineOrderResponse: MakeOnlineOrderResponse? = null
    val coroutineScope get() = scope
    var recommendationsJob: Job? = null
    val scopeJob: Job? get() = null
    val fabJob: Job? get() = null
    val poller: Poller? get() = null
    val otOfCacheData: OtOfCacheData? get() = null
    val priorityDeliveryCacheData: OtOfCacheData? get() = null
    val calculateCartJob: Job? get() = pending
    /** The delivery instruction that the user set (postback params), sent with each pricing. */
    val deliveryInstructionsHolder = DeliveryInstructionsHolder()
    val cartInstructions get() = deliveryInstructionsHolder
    val recommendationsProvider get() = cartSharedModel

    /** Set when the cart is opened before the user has an address (a partner's flow), with the partner's id and key. */
    var isPreAddress = false
    var vendorId = 0
    var vendorAuthKey: String? = null
    /** This cart's id, sent with each of its requests. */
    val uniqueId: String = UUID.randomUUID().toString()
    var specialInstruction: String? = null

    /** The payment the user chose (none until chosen through the payment kit's pages), and the cart's payment details. */
    val paymentDataProvider = PaymentState()

    class PaymentState : CartDataProvider.PaymentDataProvider {
        private var instrument: PaymentInstrument? = null
        val paymentInstrument: PaymentInstrument? get() = instrument
        val selectedInstrument: PaymentInstrument? get() = paymentInstrument
        val selectedPaymentInstrument: PaymentInstrument? get() = paymentInstrument
        var paymentsData: PaymentsData? = null
        /** Whether the order may be placed once a payment is chosen, and whether it first asks to confirm. */
        var placeOrderEnabled = true
        var showCancelAndPlaceOrder = false
        override val selectedPaymentType: String? get() = paymentInstrument?.paymentMethodType
        override val paymentMethodId: String? get() = paymentInstrument?.paymentMethodId
        override val selectedPaymentName: String? get() = paymentInstrument?.displayText
        override val selectedPaymentDisplayName: String? get() = paymentInstrument?.displayText
        override val paymentMethodChangeSource: String? = null
        override val paymentMethodChangeSubSource: String? = null
        fun setPaymentInstrument(chosen: PaymentInstrument?) {
            instrument = chosen
        }
    }
    /** The promo code the user typed (a voucher chosen on the promos page stands for it). */
    val cartVoucherDataProvider = VoucherState()

    class VoucherState : CartDataProvider.CartVoucherDataProvider {
        override var promoCode: String? = null
        var voucher: Voucher? = null
        val code: String? get() = voucher?.voucherCode ?: promoCode
        val voucherCode: String? get() = code
        val selectedVoucher: Voucher? get() = voucher
        val appliedVoucher: Voucher? get() = voucher
    }
    val zomatoCreditDataProvider = CreditState()

    class CreditState : CartDataProvider.ZomatoCreditDataProvider {
        override var isSwitchTurnedOn = false
    }
    val goldCartDataProvider = GoldCartState()

    class GoldCartState : CartDataProvider.GoldDataProvider {
        override var isGoldApplied = false
    }
    /** What the page and its trackers read off the priced cart: the lines, the bill's summary, the credits. */
    val cartDataProvider = PricedCart(this)
    val billDataProvider get() = cartDataProvider
    val cartItemsProvider get() = cartDataProvider

    class PricedCart(private val repo: CartRepoImpl) {
        val utility get() = this
        val dishes: List<OrderItem>? get() = repo.cartDataLD.value?.cart
        val billSummaryJson: String? get() = repo.cartDataLD.value?.billItems?.joinToString(",") { "${it.type}=${it.total_cost}" }
        /** Credits are not offered in this build (no credit line comes with the bill). */
        val isZomatoCreditAvailable: Boolean get() = repo.cartDataLD.value?.billItems?.any { it.type == "zomato_credits" } == true
        val zomatoCreditDisplayCost: String? get() = repo.cartDataLD.value?.billItems?.firstOrNull { it.type == "zomato_credits" }?.display_cost
        /** A donation line added or removed; true when the cart changed and is to be priced again. */
        fun updateDonationItem(added: Boolean): Boolean = false
    }
    private val dataProvider = CartDataProviderImpl(this)

    /** The cart as last priced, and the state of its request. */
    val cartDataLD = MutableLiveData<CalculateCartResponse>()
    val cartDataLiveData: LiveData<CalculateCartResponse> get() = cartDataLD
    /** The cart as last priced. */
    val cartData: CalculateCartResponse? get() = cartDataLD.value
    val cartResourceLD = MutableLiveData<Resource<CalculateCartResponse>>()
    private var pending: Job? = null

    /** Dishes to add to the cart, as the last recommendations request answered. */
    val recommendationsLiveData = MutableLiveData<Resource<CartRecommendation>>()
    val calculateCartLiveData get() = cartResourceLD
    /** A change of the cart's lines made on the cart page (its rows are rebuilt from it). */
    val updateCartItemLD = MutableLiveData<OrderItem>()
    val cartModeLD = MutableLiveData(cartMode)
    val calculateCartLD = MutableLiveData<Any?>()
    val actionItemLD = MutableLiveData<ActionItemData?>()
    val startActivityForResultLD = MutableLiveData<Pair<Intent, Int>?>()
    val alertDialogEvent = MutableLiveData<Event<AlertData>>()
    val cartDialogEvent = MutableLiveData<Event<CartDialogData>>()
    val dialogDataEvent = MutableLiveData<CartDialogData>()
    val countChangeLD = MutableLiveData<Int>()
    val rvDataLD = MutableLiveData<LiveData<List<UniversalRvData>>?>()
    val retryEvent = MutableLiveData<Any?>()
    val sessionEvent = MutableLiveData<Any?>()
    /** Dishes the backend can't serve: their containers, the answer's code (3: some, 8: all) and its message. */
    val nonAvailableItemsLD = MutableLiveData<Triple<List<NonAvailableOrderItem.Container>?, Int, String?>>()
    /** The order's placement: the placed order, or its failure (the answer with its code, or the payment's failure). */
    val makeOrderLD = MutableLiveData<NetworkResource<MakeOnlineOrderResponse>>()

    /** Prices the cart's lines at the backend; an empty cart is not sent. */
    fun calculateCart(callType: CartPageLoadCallType? = null) {
        val items: List<OrderItem> = selectedItems.values.flatten().filter { it.quantity > 0 }
        pending?.cancel()
        if (items.isEmpty()) {
            pending = null
            cartResourceLD.value = Resource.error("Your cart is empty")
            return
        }
        cartResourceLD.value = Resource.loading(cartDataLD.value)
        pending = scope.launch {
            val result = runCatching { parentViewModel.calculateCartFetcher.getData(items, dataProvider) }
            if (pending !== coroutineContext[Job]) return@launch
            result.onSuccess {
                if (it.status == "success") {
                    // The tip starts at the answer's default until the user chooses one.
                    if (runnrTipAmount == null) runnrTipAmount = it.runnrTip?.defaultTipAmount
                    lastFetchTimestamp = System.currentTimeMillis()
                    cartDataLD.value = it
                    cartResourceLD.value = Resource.success(it)
                } else {
                    cartResourceLD.value = Resource.error(it.message, cartDataLD.value)
                }
            }.onFailure { cartResourceLD.value = Resource.error(it.message, cartDataLD.value) }
        }
    }

    fun recalculateCart(force: Boolean = false) = calculateCart()

    fun loadCart() = calculateCart()

    fun refreshOrderDataAfterCFPPayment() = calculateCart()

    /** Places the order (state MAKE_ORDER), else prices the cart again. */
    fun fetchCart(switchToDelivery: Boolean, state: OrderStates) = if (state == OrderStates.MAKE_ORDER) makeOrder() else calculateCart()

    /**
     * Places the cart's order at the backend. A placed order that is to be paid online (the backend
     * gives its payment's hash, a method is chosen and the payment kit's client is here) is paid
     * through the kit, which says how it ended; one that isn't (cash) stands at once. An answer
     * with an error code is the order's failure, which the cart turns into its dialog.
     */
    fun makeOrder() {
        val items: List<OrderItem> = selectedItems.values.flatten().filter { it.quantity > 0 }
        scope.launch {
            val result = runCatching { parentViewModel.makeOrderFetcher.makeOrder(items, dataProvider) }
            val response = result.getOrElse { MakeOnlineOrderResponse(message = it.message.orEmpty()) }
            val instrument = paymentDataProvider.paymentInstrument
            when {
                result.isFailure || response.code != 0 || !response.isStatusSuccessful ->
                    makeOrderLD.value = NetworkResource(Resource.Status.ERROR, null, response)
                response.paymentsHash != null && instrument != null ->
                    handleMakeOrderResponseBlock(response, instrument, PreOrderPaymentRequest(amount = getGrandTotal().toString(),
                        phone = user?.phone, promoCode = cartVoucherDataProvider.code), HashMap())
                else -> makeOrderLD.value = NetworkResource(Resource.Status.SUCCESS, response, null)
            }
        }
    }

    fun logCartPageLoad(data: CalculateCartResponse, clickTimestamp: Long, callType: CartPageLoadCallType) {
        lastFetchTimestamp = System.currentTimeMillis()
    }

    fun getCartTotal(): Double = getGrandTotal()

    fun getPayableAmount(): Double = getGrandTotal()

    fun getPreDiscountSubtotal(): Double = selectedItems.values.flatten().sumOf { it.unit_cost * it.quantity }

    fun getSelectedTabId(): String? = onlineOrderResponse?.tab?.id

    fun getOrderItem(): OrderItem? = totalBillItem

    fun isFlowSingleServe(): Boolean = false

    fun isPickupFlow(): Boolean = cartSharedModel.isPickupFlow()

    fun getSubtotalAfterMovInclusions(charges: List<String>): Double =
        getSubtotal() + cartDataLD.value?.billItems.orEmpty().filter { it.type in charges }.sumOf { it.total_cost }

    fun getSubtotalWithoutBxgyGoldAndFreeDishForSalt(): Double = cartSharedModel.subtotalWithoutBxgyGoldAndFreeDishForSalt

    /** The message of the limit the cart goes over (none: within its limits). */
    fun checkLimitsAndGetErrorMessage(): String? = null

    /** Adds one of the dish (its line as the cart page shows it), and prices the cart again. */
    fun addItem(item: OrderItem) {
        cartSharedModel.addOrderItemInCart(item, 1, null)
        updateCartItemLD.value = selectedItems[item.item_id]?.firstOrNull() ?: item
        calculateCart()
    }

    /** Takes one of the line's dish off (the line goes with its last one), and prices the cart again (an emptied cart is not sent). */
    fun removeItem(item: OrderItem) {
        val lines = selectedItems[item.item_id] ?: return
        val line = lines.firstOrNull { choices(it) == choices(item) } ?: lines.first()
        if (line.quantity > 1) {
            line.quantity -= 1
            line.total_cost = line.quantity * line.unit_cost
        } else {
            line.quantity = 0
            cartSharedModel.removeItemInCart(line)
        }
        updateCartItemLD.value = line
        calculateCart()
    }

    private fun choices(line: OrderItem): List<String?> = line.groups.orEmpty().flatMap { group -> group.items.orEmpty().map { it.item_id } }

    fun removePromo() {
        cartVoucherDataProvider.promoCode = null
        cartVoucherDataProvider.voucher = null
        calculateCart()
    }

    fun removeSelectedGoldPlan() = cartSharedModel.updateGoldPlan(null)

    /** What the page changes on the cart: its instruction, the gold membership's state and plan. */
    inner class UpdateHandler {
        fun setSpecialInstruction(text: String?) {
            specialInstruction = text
        }

        fun updateGoldState(state: Int, source: Int) = cartSharedModel.updateGoldState(state, source)

        fun updateGoldPlan(result: GoldPlanResult?) = cartSharedModel.updateGoldPlan(result)
    }

    /** When the user tapped to view the cart (0: logged already). */
    inner class TimestampTracker {
        fun setViewCartClickTimestamp(value: Long) {
            viewCartClickTimestamp = value
        }
    }

    fun updateRunnrTip(amount: Double?) { runnrTipAmount = amount }

    fun updateZomatoCreditsState(off: Boolean) {
        zomatoCreditDataProvider.isSwitchTurnedOn = !off
        calculateCart()
    }

    fun applyOtOfCacheData(amount: Double, itemName: String, applied: Boolean) {}

    fun applyPriorityDeliveryCacheData(amount: Double, itemName: String, applied: Boolean) {}

    /** Out-of-stock dishes: taken off the cart (all of them when none is named), then priced again unless editing. */
    fun handleOutOfStockItems(containers: List<NonAvailableOrderItem.Container>?, recalculate: Boolean) {
        val ids = containers?.mapNotNull { it.item.id }?.toSet() ?: cartDataLD.value?.unavailableItems.orEmpty().toSet()
        ids.forEach { selectedItems.remove(it) }
        if (recalculate) calculateCart()
    }

    /** The request for dishes to add to a cart of these lines (with the menu's filters). */
    fun fetchRecommendationsRequest(items: List<CartItemForRequest>, filters: List<String>): suspend () -> Unit = {
        fetchRecommendations(items.map { SavedCartItem(it.itemId.orEmpty(), it.quantity.toIntOrNull() ?: 1) }, filters)
        executeOnMain {
            // The rail shows the answer's dishes; the page's rows are built again with it.
            val answer = recommendationsLiveData.value?.data
            cartSharedModel.recommendedData = answer?.let { recommendation ->
                CartRecommendedData(CartRecommendedData.Rail(recommendation.title,
                    recommendation.recommendations.orEmpty().map { CartSuperAddOnData(it.id, it.name, it.price) }))
            }
            cartDataLD.value?.let { cartDataLD.value = it }
        }
    }

    fun createJob(scope: CoroutineScope, request: suspend () -> Unit): Job = scope.launch(start = CoroutineStart.LAZY) { request() }

    fun getSubtotal(): Double = cartDataLD.value?.subtotal ?: 0.0

    fun getGrandTotal(): Double = cartDataLD.value?.grandTotal ?: 0.0

    /** The bill's total line (none before the cart is priced). */
    fun getTotalItem(): OrderItem? = totalBillItem

    fun getItemCount(): Int = selectedItems.values.flatten().sumOf { it.quantity }

    /** The location row the backend sends for the cart (none: the page builds its header from the address). */
    override fun getCartLocationData(): CartLocationData? = null
}
