/*
 * Fills a CartSharedModel through MenuRepoImpl, the way the menu would, and hands it to
 * CartRepoImpl, which prices it with the backend that BackendRule runs. menuCart and priced each
 * wait with awaitUi for their fetch, so the assertions read settled LiveData. The order type
 * decides which dishes the menu offers, and the pricing and recommendation tests depend on that.
 */
package com.library.zomato.ordering.menucart.repo

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.shared.res.menu.models.ResMenuSharedModel
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.commons.network.Resource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import lib.common.utils.network.ResponseCallback
import lib.order.client.core.menucart.shared.CartSharedModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart's repository over the cart that the menu filled (as the menu and cart share it), priced by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CartRepoImplTest {
    /**
     * The rule starts the backend around each test.
     */
    @get:Rule
    val backend = BackendRule()

    /** The payment kit's client, as the cart page makes it. */
    private fun client() = app.payments.checkout.PaymentSdkClient(org.robolectric.RuntimeEnvironment.getApplication(), "delivery", "1", "",
        object : payments.zomato.clientbridge.TokenFetcher {})

    /**
     * Each call makes a new scope and cart for restaurant 101 and sets a location before the menu
     * is fetched.
     */
    private fun menuCart(orderType: OrderType, vararg dishes: String): CartSharedModel {
        val scope = MainScope()
        val cart = CartSharedModel(MenuCartInitModel(resId = 101, orderType = orderType), scope)
        cart.selectedLocation = AddressResultModel(zomatoLocation = ZomatoLocation(5, "subzone", "Bandra West", 19.06, 72.83))
        val page = object : ResMenuSharedModel {
            // The page hook always answers false.
            override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
        }
        MenuRepoImpl(cart, page, MenuDataFetcherImpl(scope)).apply {
            fetchMenu()
            // Dishes are added only after the menu has loaded successfully, so each name can be
            // found in it.
            awaitUi { getMenuLiveData().value?.status == Resource.Status.SUCCESS }
            // Each name adds one unit, so a repeated name raises that line's quantity.
            dishes.forEach { addItemToCart(it) }
        }
        return cart
    }

    private fun priced(cart: CartSharedModel) = CartRepoImpl(CartMode.FOREGROUND, client(), cart, MainScope()).apply {
        // Waits until the status leaves LOADING, so callers see either SUCCESS or ERROR.
        calculateCart()
        awaitUi { cartResourceLD.value?.status != Resource.Status.LOADING }
    }

    @Test
    fun theCartOfTheMenuIsPricedWithItsBill() {
        // Two d2 and one d1 give an item total of 650. Adding the 40 delivery fee and 32.50 in
        // taxes (5% of 650) gives 722.50.
        val repo = priced(menuCart(OrderType.DELIVERY, "d2", "d2", "d1"))
        assertEquals(Resource.Status.SUCCESS, repo.cartResourceLD.value?.status)
        assertEquals(650.0, repo.getSubtotal(), 0.0)
        assertEquals(listOf("Item total ₹650", "Delivery fee ₹40", "Taxes ₹32.50", "Grand total ₹722.50"),
            repo.cartDataLiveData.value!!.billItems!!.map { "${it.item_name} ${it.display_cost}" })
        assertEquals(722.5, repo.getGrandTotal(), 0.0)
    }

    @Test
    fun aDishNotServedInTheModeIsLeftOutAndAnEmptyCartIsNotSent() {
        val cart = menuCart(OrderType.PICKUP, "d3")
        // d3 is priced in a pickup cart, where the menu offers it.
        assertEquals(945.0, priced(cart).getGrandTotal(), 0.0)

        val delivery = menuCart(OrderType.DELIVERY)
        // The pickup cart's d3 line is moved into a delivery cart whose menu does not offer d3.
        delivery.addOrderItemInCart(cart.selectedItems["d3"]!!.single(), 1, null)
        val data = priced(delivery).cartDataLD.value!!
        // d3 is listed as unavailable. With nothing else left to count, the cart is also below the
        // minimum order.
        assertEquals(listOf("d3"), data.unavailableItems)
        assertEquals(true, data.belowMinOrder)

        // An empty delivery cart is not priced: the status ends as ERROR.
        assertEquals(Resource.Status.ERROR, priced(menuCart(OrderType.DELIVERY)).cartResourceLD.value?.status)
    }

    @Test
    fun recommendationsAreTheModesDishesThatTheCartLacks() {
        val repo = CartRepoImpl(CartMode.FOREGROUND, client(), menuCart(OrderType.PICKUP, "d1"), MainScope())
        // runBlocking is needed because fetchRecommendations suspends. With d1 already saved, the
        // result is d2 and d3 in that order.
        runBlocking { repo.fetchRecommendations(listOf(SavedCartItem("d1", 1)), emptyList()) }
        assertEquals(listOf("d2", "d3"), repo.recommendationsLiveData.value?.data?.recommendations?.map { it.id })
    }
}
