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
import kotlinx.coroutines.CoroutineScope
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
    val cartSharedModel: CartSharedModel,
    private val scope: CoroutineScope,
    /** The cart's fetchers. */
    val parentViewModel: CartDataSources = CartDataSources(CalculateCartDataFetcher(), MakeOrderDataFetcher(), CartRecommendationsDataFetcher()),
) {
    val resId: Int get() = cartSharedModel.resId
    val restaurant get() = cartSharedModel.restaurant
    val user get() = cartSharedModel.user
    val userName get() = cartSharedModel.userName
    val selectedLocation get() = cartSharedModel.selectedLocation
    val selectedItems get() = cartSharedModel.selectedItems
    val isGoldApplied get() = cartSharedModel.isGoldApplied
    val initModel get() = cartSharedModel.initModel

    /** Set when the cart is opened before the user has an address (a partner's flow), with the partner's id and key. */
    var isPreAddress = false
    var vendorId = 0
    var vendorAuthKey: String? = null
    /** This cart's id, sent with each of its requests. */
    val uniqueId: String = UUID.randomUUID().toString()
    var specialInstruction: String? = null

    val paymentDataProvider = object : CartDataProvider.PaymentDataProvider {
        override val selectedPaymentType: String? = null
        override val paymentMethodId: String? = null
        override val selectedPaymentName: String? = null
        override val selectedPaymentDisplayName: String? = null
        override val paymentMethodChangeSource: String? = null
        override val paymentMethodChangeSubSource: String? = null
    }
    val cartVoucherDataProvider = object : CartDataProvider.CartVoucherDataProvider {
        override var promoCode: String? = null
    }
    val zomatoCreditDataProvider = object : CartDataProvider.ZomatoCreditDataProvider {
        override var isSwitchTurnedOn = false
    }
    val goldCartDataProvider = object : CartDataProvider.GoldDataProvider {
        override var isGoldApplied = false
    }
    private val dataProvider = CartDataProviderImpl(this)

    /** The cart as last priced, and the state of its request. */
    val cartDataLD = MutableLiveData<CalculateCartResponse>()
    val cartDataLiveData: LiveData<CalculateCartResponse> get() = cartDataLD
    val cartResourceLD = MutableLiveData<Resource<CalculateCartResponse>>()
    private var pending: Job? = null

    /** Dishes to add to the cart, as the last recommendations request answered. */
    val recommendationsLiveData = MutableLiveData<Resource<CartRecommendation>>()

    /** Prices the cart's lines at the backend; an empty cart is not sent. */
    fun calculateCart() {
        val items: List<OrderItem> = selectedItems.values.flatten().filter { it.quantity > 0 }
        pending?.cancel()
        if (items.isEmpty()) {
            cartResourceLD.value = Resource.error("Your cart is empty")
            return
        }
        cartResourceLD.value = Resource.loading(cartDataLD.value)
        pending = scope.launch {
            val result = runCatching { parentViewModel.calculateCartFetcher.getData(items, dataProvider) }
            if (pending !== coroutineContext[Job]) return@launch
            result.onSuccess {
                if (it.status == "success") {
                    cartDataLD.value = it
                    cartResourceLD.value = Resource.success(it)
                } else {
                    cartResourceLD.value = Resource.error(it.message, cartDataLD.value)
                }
            }.onFailure { cartResourceLD.value = Resource.error(it.message, cartDataLD.value) }
        }
    }

    fun recalculateCart() = calculateCart()

    fun getSubtotal(): Double = cartDataLD.value?.subtotal ?: 0.0

    fun getGrandTotal(): Double = cartDataLD.value?.grandTotal ?: 0.0

    fun getTotalItem(): Int = selectedItems.values.flatten().sumOf { it.quantity }
}
