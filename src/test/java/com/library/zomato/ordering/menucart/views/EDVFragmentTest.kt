/*
 * Drives the enlarged dish view (EDVFragment) and its customisation page inside a MenuCartActivity
 * under Robolectric, against the backend that BackendRule provides for each test. Most tests call
 * openMenu to open restaurant 101 from a deep link and then ask the host to show a dish's options
 * directly. The first test instead arrives from the home feed and taps the dish row. Fragments are
 * looked up again by tag on every poll because they are added and removed asynchronously, so a
 * kept reference could point at a detached fragment. Dialog buttons are found by their visible
 * text in the latest dialog's window.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import kotlinx.android.synthetic.main.fragment_sub_menu.recyclerView
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The enlarged dish view and its customisation page, as the menu opens them. */
@RunWith(RobolectricTestRunner::class)
class EDVFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Depth-first search for the first TextView whose whole text equals text, checking a node
     * before its children; returns null when nothing matches, so a caller's !! fails the test at
     * the lookup itself.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Stores a delivery location before building the activity and waits until the menu page shows
     * "Delivery", which marks it as loaded. The page is fetched again through the lambda on each
     * poll because the fragment may not yet be attached when setup() returns. Returns the host
     * with the menu's view model cast to its implementation, so tests can reach its repository.
     */
    private fun openMenu(): Pair<MenuCartActivity, MenuFragmentViewModelImpl> {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=101"))).setup().get()
        val page = { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment }
        awaitUi { page().view?.let { "Delivery" in texts(it) } == true }
        return host to page().menuViewModel as MenuFragmentViewModelImpl
    }

    /**
     * The as? cast yields null once the enlarged view is dismissed, which lets awaitUi poll for
     * its removal.
     */
    private fun edv(host: MenuCartActivity) = host.supportFragmentManager.findFragmentByTag(EDVFragment.TAG) as? EDVFragment
    private fun customisation(host: MenuCartActivity) = host.supportFragmentManager.findFragmentByTag(EDVCustomisationFragment.TAG) as? EDVCustomisationFragment
    /**
     * Searches only the most recently shown dialog, so it must run after the click that opens the
     * dialog in question.
     */
    private fun dialogButton(text: String) = find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!

    @Test
    fun aDishRowWithADetailPageOpensItsEnlargedViewWhoseAddFillsTheCart() {
        // Reaches the menu the way a user does, through the home feed row and its deep link.
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        val tab = { menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull() }
        // dishRow scrolls the tab's list to the dish and stays null until that row is laid out.
        awaitUi { MenuTabFragmentTest.dishRow(tab(), "Veg Biryani") != null }
        val position = tab()!!.adapter!!.items.indexOfFirst { (it as? MenuItemData)?.name == "Veg Biryani" }
        tab()!!.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        awaitUi { edv(host)?.view != null }
        val shown = texts(edv(host)!!.requireView())
        // Passing shown as the message prints every text on screen when an expected one is
        // missing.
        assertTrue(shown.toString(), shown.containsAll(listOf("Veg Biryani", "Basmati rice with garden vegetables", "₹200", "Add item ₹200")))
        edv(host)!!.requireView().findViewById<View>(R.id.edv_add).performClick()

        // The enlarged view closes itself after adding, so its removal signals that the add went
        // through.
        awaitUi { edv(host) == null }
        // The row tapped above is Veg Biryani, so its cart line under d2 must be a single line
        // with quantity 1.
        assertEquals(1, (menu.menuViewModel as MenuFragmentViewModelImpl).getRepo().selectedItems["d2"]!!.single().quantity)
        awaitUi { "1 item" in texts(menu.menuButton) }
    }

    @Test
    fun aDishAtItsMostAsksToStayOrGoBackToTheMenu() {
        val (host, menu) = openMenu()
        // Capping d2 at one and adding it once leaves the dish at its limit, so each later tap on
        // add raises the limit dialog instead of adding.
        menu.getRepo().menuMap["d2"]!!.maxQuantity = 1
        menu.getRepo().addItemToCart("d2")
        // Opens the enlarged view through the host directly, skipping the menu list.
        host.showCustomisationOptions(CustomizationHelperData("d2", source = "menu"))
        awaitUi { edv(host)?.view != null }
        val add = edv(host)!!.requireView().findViewById<View>(R.id.edv_add)

        add.performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("You can add at most 1 of this dish"))
        // OK closes only the dialog; the enlarged view must still be added afterwards.
        dialogButton("OK").performClick()
        awaitUi { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(edv(host)!!.isAdded)

        add.performClick()
        // Back to menu closes the dialog and the enlarged view together; the quantity stays 1, so
        // neither tap added a second unit.
        dialogButton("Back to menu").performClick()
        awaitUi { !ShadowDialog.getLatestDialog().isShowing && edv(host) == null }
        assertEquals(1, menu.getRepo().selectedItems["d2"]!!.sumOf { it.quantity })
    }

    @Test
    fun theHeaderFoldsToItsBarAndKeepsItsToolbarBelowTheStatusBar() {
        val (host, _) = openMenu()
        host.showCustomisationOptions(CustomizationHelperData("d2", source = "menu"))
        awaitUi { edv(host)?.view != null }
        val page = edv(host)!!
        val view = page.requireView()
        val appbar = view.findViewById<AppBarLayout>(R.id.appbar)
        val arrow = view.findViewById<TextView>(R.id.toolbar_arrow_back)
        val decor = page.dialog!!.window!!.decorView
        // Mask for the light-status-bar bit alone, so other flags on the dialog's decor don't
        // affect the comparisons.
        val lightBar = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Collapsing without animation should show the toolbar title, hide the large title and
        // description, paint the back arrow in endColor and clear the light status bar bit.
        appbar.setExpanded(false, false)
        awaitUi { view.findViewById<View>(R.id.toolbar_title).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.title).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.description).visibility)
        assertEquals(page.endColor.value, arrow.currentTextColor)
        assertEquals(0, decor.systemUiVisibility and lightBar)

        // Expanding reverses each change: large title back, toolbar title gone, arrow in
        // startColor, light status bar bit set.
        appbar.setExpanded(true, false)
        awaitUi { view.findViewById<View>(R.id.title).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.toolbar_title).visibility)
        assertEquals(page.startColor.value, arrow.currentTextColor)
        assertEquals(lightBar, decor.systemUiVisibility and lightBar)

        // Insets of 5, 48, 7, 9: only the top inset becomes toolbar padding, so the expected
        // padding is 0, 48, 0, 0.
        view.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(5, 48, 7, 9)).build())
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(listOf(0, 48, 0, 0), listOf(toolbar.paddingLeft, toolbar.paddingTop, toolbar.paddingRight, toolbar.paddingBottom))
    }

    @Test
    fun aDishWithChoicesGoesToTheCustomisationPageWhichNamesAnEmptyGroupAndAddsOnceChosen() {
        val (host, menu) = openMenu()
        host.showCustomisationOptions(CustomizationHelperData("d1", source = "menu"))
        awaitUi { edv(host)?.view != null }
        // d1 has option groups, so its add button reads Customise instead of Add item.
        assertTrue(texts(edv(host)!!.requireView()).contains("Customise ₹250"))
        edv(host)!!.requireView().findViewById<View>(R.id.edv_add).performClick()

        // The tap swaps the enlarged view for the customisation page; both conditions are polled
        // together because the swap is asynchronous.
        awaitUi { edv(host) == null && customisation(host)?.view?.let { "Add item ₹250" in texts(it) } == true }
        val page = customisation(host)!!
        val view = page.requireView()
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Chicken Biryani", "Size · Choose 1", "Regular", "Large  ₹80", "Raita  +₹40")))
        // Deselecting the first option of the first group (Size) leaves a required group empty, so
        // the next add must fail validation.
        val size = page.viewModel!!.getSelectedItem()!!.groups[0]
        page.viewModel!!.deselectItem(size.items[0])
        val tapped = ArrayList<Pair<String?, Int>>()
        // Wraps the existing callbacks so each section tap is recorded while the page still
        // scrolls as before.
        val scroller = page.menuItemCallbacks
        page.menuItemCallbacks = object : EDVCustomisationFragment.Callbacks {
            override fun onSectionTapped(sectionId: String?, pos: Int) {
                tapped += sectionId to pos
                scroller?.onSectionTapped(sectionId, pos)
            }
        }

        view.findViewById<View>(R.id.edv_add).performClick()
        // The refused add shows both the inline error and a dialog naming the empty group.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.edv_error).visibility)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Size", "Please choose the required options")))
        dialogButton("Choose").performClick()
        awaitUi { !ShadowDialog.getLatestDialog().isShowing }
        // Choose reports the empty group g1 at position 0, exactly once.
        assertEquals(listOf<Pair<String?, Int>>("g1" to 0), tapped)
        // No cart line exists for d1 because the add was refused.
        assertNull(menu.getRepo().selectedItems["d1"])

        // Large adds ₹80 to the base ₹250, so the button reads ₹330 and the cart line's total_cost
        // must be 330.0.
        find(view, "Large  ₹80")!!.performClick()
        awaitUi { "Add item ₹330" in texts(view) }
        view.findViewById<View>(R.id.edv_add).performClick()
        awaitUi { customisation(host) == null }
        assertEquals(330.0, menu.getRepo().selectedItems["d1"]!!.single().total_cost, 0.001)
    }
}
