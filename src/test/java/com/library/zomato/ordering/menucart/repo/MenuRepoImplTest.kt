/*
 * Builds MenuRepoImpl over a new CartSharedModel for a restaurant and order type, fetches the
 * menu, and checks the dishes offered, a saved cart restored by a later fetch, the error for an
 * unknown restaurant, and buy-one-get-one pricing. Each fetch waits only until the status leaves
 * LOADING, so both success and error can be asserted.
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
import lib.common.utils.network.ResponseCallback
import lib.order.client.core.menucart.shared.CartSharedModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu's repository as the menu screen builds it (MenuFragment), over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuRepoImplTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Each call makes a new scope and cart, so a saved cart is the only state shared between two
     * calls.
     */
    private fun fetchedMenu(resId: Int, orderType: OrderType = OrderType.DELIVERY): MenuRepoImpl {
        val scope = MainScope()
        val cart = CartSharedModel(MenuCartInitModel(resId = resId, orderType = orderType), scope)
        cart.selectedLocation = AddressResultModel(zomatoLocation = ZomatoLocation(5, "subzone", "Bandra West", 19.06, 72.83))
        val page = object : ResMenuSharedModel {
            override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
        }
        return MenuRepoImpl(cart, page, MenuDataFetcherImpl(scope)).apply {
            fetchMenu()
            // Waits for any settled state, unlike the cart tests, which wait for SUCCESS; this
            // lets the unknown-restaurant case return.
            awaitUi { getMenuLiveData().value?.status != Resource.Status.LOADING }
        }
    }

    @Test
    fun aMenuHoldsTheModesDishesAndTheCartKeptForTheRestaurantComesBack() {
        val delivery = fetchedMenu(101)
        assertEquals(Resource.Status.SUCCESS, delivery.getMenuLiveData().value?.status)
        // The delivery menu lacks d3, while the pickup menu below includes it.
        assertEquals(listOf("c1", "d1", "d2", "d4"), delivery.menuItemMap.keys.sorted())
        // d4 is the delivery menu's freebie.
        assertEquals(listOf("d4"), delivery.freebieItems.map { it.id })
        assertEquals(listOf("c1", "d1", "d2", "d3", "d4"), fetchedMenu(101, OrderType.PICKUP).menuItemMap.keys.sorted())

        delivery.addItemToCart("d2")
        delivery.addItemToCart("d2")
        // The cart is saved here, then a new fetch for restaurant 101 restores the d2 line: 2
        // units at 200 each, 400 in total.
        delivery.saveCart()
        val line = fetchedMenu(101).selectedItems["d2"]!!.single()
        assertEquals(2, line.quantity)
        assertEquals(400.0, line.total_cost, 0.0)
    }

    @Test
    fun anUnknownRestaurantEndsInAnError() {
        // Restaurant 999 is not in the backend's data, so the menu settles as ERROR.
        assertEquals(Resource.Status.ERROR, fetchedMenu(999).getMenuLiveData().value?.status)
    }

    @Test
    fun buyOneGetOneFreesTheCheaperUnitOfEachFullPairAndTheCartsValuesFollowTheCart() {
        val repo = fetchedMenu(102)
        repo.addItemToCart("p1")
        repo.addItemToCart("p2")
        repo.addItemToCart("p1")
        assertEquals(3, repo.getCartItemCount())
        // p1 is added twice at 299 and p2 once at 399, giving an original subtotal of 997.
        assertEquals(299.0 * 2 + 399, repo.getOriginalSubtotal(), 0.0)
        // Both dishes belong to the offer.
        assertEquals(listOf("p1", "p2"), repo.bxGyItems!!.second.map { it.item_id }.sorted())
        // units 399, 299, 299: the full pair (399, 299) frees its 299; the last 299 is paid
        assertEquals(399.0 + 299, repo.subtotalWithoutBxgyGoldAndFreeDishForSalt, 0.0)
        assertEquals(null, repo.discountItems)
        repo.removeItem("p1")
        // After one p1 is removed, the units are 399 and 299. They form one full pair, so the 299
        // is free and 399 remains.
        assertEquals(399.0, repo.subtotalWithoutBxgyGoldAndFreeDishForSalt, 0.0)
    }
}
