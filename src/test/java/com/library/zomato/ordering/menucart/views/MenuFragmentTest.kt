/*
 * Checks the menu page that MenuCartActivity adds under MENU_TAG: its loaded tabs, the checkout
 * bar driven by the cart, the wishlist bookmark icon, and the error overlay with retry. openMenu
 * opens a restaurant by deep link and waits for "Delivery" as the sign of a finished load. The
 * last test goes through the home feed instead, so the backend can be stopped between the tap and
 * the load. It is then restarted on the same port, so the retry reaches it.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendRule
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.nitro.menu.MenuButton
import com.zomato.ui.android.overlay.NitroOverlay
import java.io.File
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The menu page as its host adds it for the restaurant of the deep link. */
@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {
    @get:Rule
    val backend = BackendRule()

    private fun openMenu(resId: Int): MenuCartActivity {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=$resId"))
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, intent).setup().get()
        awaitUi { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG)?.view?.let { "Delivery" in texts(it) } == true }
        return host
    }

    private fun menu(host: MenuCartActivity) = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment

    @Test
    fun theMenuShowsTheRestaurantsTabsOnceLoaded() {
        val page = menu(openMenu(101))
        // After a load the overlay is hidden and the tab bar holds one tab tagged t1.
        assertEquals(View.GONE, page.binding.overlay.visibility)
        assertEquals(1, page.binding.tabsLayout.tabCount)
        assertEquals("t1", page.binding.tabsLayout.getTabAt(0)!!.tag)
        // nothing in the cart: no checkout bar
        assertEquals(View.GONE, page.menuButton.visibility)
    }

    @Test
    fun aDishAddedShowsTheCheckoutBarWhoseTapOpensTheCart() {
        val host = openMenu(101)
        val page = menu(host)
        // Adding the same dish twice gives a quantity of 2, so the bar reads 2 items.
        val dish = MenuItemData().apply { id = "d2" }
        (page.menuViewModel as MenuFragmentViewModelImpl).onItemAdded(dish, 0)
        (page.menuViewModel as MenuFragmentViewModelImpl).onItemAdded(dish, 0)
        val bar: MenuButton = page.requireView().findViewById(R.id.bt_menu)
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(texts(bar).toString(), "2 items" in texts(bar))
        // The click goes to the bar's data container, whose listener opens CartFragment.
        bar.findViewById<View>(R.id.container_data).performClick()
        awaitUi { host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) != null }
        assertNotNull(host.supportFragmentManager.findFragmentByTag(CartFragment.TAG))
    }

    @Test
    fun theToolbarBookmarkIconFollowsTheRestaurantsWishlistState() {
        val page = menu(openMenu(101))
        val icon = page.binding.toolbarLayout.toolbarBookIcon
        // The icon shows an icon-font glyph; toggling the wishlist switches it from the add glyph
        // to the filled one with no wait in between.
        assertEquals(page.getString(R.string.icon_font_bookmark_add_thick), icon.text.toString())
        page.menuViewModel!!.menuRepository.toggleWishlist()
        assertEquals(page.getString(R.string.icon_font_bookmark_fill), icon.text.toString())
    }

    @Test
    fun aMenuThatFailsToLoadShowsTheErrorOverlayWhoseTapFetchesItAgain() {
        // Kept so the restarted server listens at the same address the app was already using.
        val port = Uri.parse(backend.server.baseUrl).port
        // The backend goes down as the restaurant tapped in the home feed opens.
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House") { backend.server.stop() }
        val overlay = menu(host).binding.overlay as NitroOverlay<*>
        awaitUi { overlay.visibility == View.VISIBLE && overlay.data?.overlayType == 1 }

        // Starts a new server on the saved port from the data directory, so the retry finds the
        // backend again.
        backend.server = BackendStandIn.start(port, File("stubs/backend/data"))
        // Tapping the overlay fetches the menu again; success shows the menu and hides the
        // overlay.
        overlay.performClick()
        awaitUi { menu(host).view?.let { "Delivery" in texts(it) } == true }
        assertEquals(View.GONE, overlay.visibility)
    }
}
