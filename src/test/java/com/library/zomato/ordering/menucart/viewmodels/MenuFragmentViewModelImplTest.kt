/*
 * Builds MenuFragmentViewModelImpl through its ViewModelFactory over MenuRepoImpl, a new cart for
 * the restaurant, and a host with no context. It observes the view model's LiveData and refreshes
 * it. It then checks the overlay sequence, the header and tabs, and how the checkout bar follows
 * additions against the minimum order and the dish limit. Every overlay emitted is collected in
 * order, including null.
 */
package com.library.zomato.ordering.menucart.viewmodels

import app.menu.curator.MenuDataBuilder2
import app.menu.viewmodel.MenuActionBridge
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.shared.res.menu.models.ResMenuSharedModel
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.models.MenuCheckoutButtonData
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.ui.android.overlay.NitroOverlayData
import kotlinx.coroutines.MainScope
import lib.common.utils.network.ResponseCallback
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import lib.order.client.core.menucart.shared.CartSharedModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu screen's view model as MenuFragment builds it (its factory over MenuRepoImpl), over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuFragmentViewModelImplTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * The overlays are collected across the view model's whole life; the first entry and the last
     * entry are both asserted.
     */
    private val overlays = ArrayList<NitroOverlayData?>()

    private fun menuViewModel(resId: Int): MenuFragmentViewModelImpl {
        val scope = MainScope()
        val cart = CartSharedModel(MenuCartInitModel(resId = resId), scope)
        cart.selectedLocation = AddressResultModel(zomatoLocation = ZomatoLocation(5, "subzone", "Bandra West", 19.06, 72.83))
        val page = object : ResMenuSharedModel {
            override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
        }
        val host = object : MenuActionBridge {
            // The host gives no context.
            override fun getHostContext() = null
        }
        val viewModel = MenuFragmentViewModelImpl.ViewModelFactory(
            MenuRepoImpl(cart, page, MenuDataFetcherImpl(scope)), MenuDataBuilder2(MenuCartDefaults.instance), MenuCartConfig.config, host
        ).create(MenuFragmentViewModelImpl::class.java)
        // Each LiveData gets an observer, so it is active while the test reads its value.
        viewModel.overlayEvent.observeForever { overlays.add(it) }
        viewModel.headerData.observeForever {}
        viewModel.categoryListEvent.observeForever {}
        viewModel.checkoutButtonData.observeForever {}
        // Starts the load; the wait below stops on a loaded menu or on an overlay whose type is 1.
        viewModel.refresh()
        awaitUi { viewModel.isMenuLoaded() || overlays.lastOrNull()?.overlayType == 1 }
        return viewModel
    }

    @Test
    fun theMenuLoadsWithItsHeaderAndTabsAfterTheLoadingOverlay() {
        val viewModel = menuViewModel(101)
        // The first overlay has type 3, and the last one is null, which clears it.
        assertEquals(3, overlays.first()?.overlayType)
        assertEquals(null, overlays.last())
        assertEquals("Biryani House", viewModel.headerData.value?.resName)
        // The menu has a single tab, named "Delivery" with id t1.
        assertEquals(listOf("Delivery" to "t1"), viewModel.categoryListEvent.value?.peekContent())
    }

    @Test
    fun theCheckoutBarFollowsTheCartBelowTheMinimumOrderAndOverTheLimits() {
        val viewModel = menuViewModel(101)
        val dish = MenuItemData().apply { id = "d2" }
        // One d2 costs 200 against a 299 minimum, so 99 is still missing and checkout stays off.
        viewModel.onItemAdded(dish, 0)
        var bar: MenuCheckoutButtonData = viewModel.checkoutButtonData.value!!
        assertTrue(bar.show)
        assertEquals(1, bar.count)
        // 200 of a 299 minimum: 99 still to add, checkout off
        assertEquals("Add items worth 99 more to order", bar.message)
        assertFalse(bar.enabled)

        // Two units make 400, which clears the minimum: the message empties and checkout turns on.
        viewModel.onItemAdded(dish, 0)
        bar = viewModel.checkoutButtonData.value!!
        assertEquals(2, bar.count)
        assertEquals("", bar.message)
        assertTrue(bar.enabled)

        // Nine more units make 11, which is above the 10-dish limit, so checkout turns off again.
        repeat(9) { viewModel.onItemAdded(dish, 0) }
        bar = viewModel.checkoutButtonData.value!!
        assertEquals("You can order at most 10 dishes", bar.message)
        assertFalse(bar.enabled)
        // Removing one unit brings the cart back to 10, which is allowed.
        viewModel.onItemRemoved(dish, 0)
        assertTrue(viewModel.checkoutButtonData.value!!.enabled)
    }
}
