/*
 * From the combos page, taps Biryani House's combo and checks the review screen,
 * ComboCartActivity, that the page starts for a result. The checks cover the review's parts and
 * prices, its menu button summary, and what Continue and removing a part do to the saved cart of
 * restaurant 101. Continue saves the combo, finishes with RESULT_OK, and once the page gets that
 * result it opens the restaurant's menu, whose cart bar and cart show the combo. Removing a part
 * finishes with RESULT_CANCELED and saves no cart. openReview also returns the request intent,
 * because the result can only be handed back to the page with it.
 */
package com.library.zomato.ordering.nitro.menu.customisation

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData
import com.library.zomato.ordering.nitro.combo.ui.CombosActivity
import com.library.zomato.ordering.nitro.menu.MenuButton
import com.library.zomato.ordering.menucart.views.CartFragment
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.library.zomato.ordering.menucart.views.MenuCartActivityTest
import com.library.zomato.ordering.menucart.views.MenuFragment
import lib.order.client.core.menucart.shared.CartSharedModel
import com.library.zomato.ordering.nitro.combo.ui.CombosActivityTest.Companion.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComboCartActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Lays the view out 1080 wide and 20000 tall, so a list's rows are attached and have view
     * holders to find or click.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
    }

    /** The combos page from the home feed's combos row, Biryani House's combo tapped: the review it opens. */
    private fun openReview(): Triple<CombosActivity, ComboCartActivity, android.content.Intent> {
        val page = Robolectric.buildActivity(CombosActivity::class.java, MenuCartActivityTest.tapFeedRow("Combos for one")).setup().get()
        await { page.adapter.getCurrentDataset().any { it is ComboMenuItemVHData } }
        val list = page.binding.recyclerView
        layout(list)
        // indexOfFirst gives -1 if the combo is missing. The view holder lookup then returns null,
        // and !! fails the test there.
        val position = page.adapter.getCurrentDataset().indexOfFirst { (it as? ComboMenuItemVHData)?.data?.name == "Biryani Meal Combo" }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The page starts the review for a result, so the intent is read from
        // nextStartedActivityForResult; it is kept for receiveResult later.
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(ComboCartActivity::class.java.name, intent.component!!.className)
        return Triple(page, Robolectric.buildActivity(ComboCartActivity::class.java, intent).setup().get(), intent)
    }

    @Test
    fun reviewShowsTheChosenPartsAndContinueAddsTheComboToTheRestaurantsCart() {
        val (page, review, request) = openReview()
        assertEquals("Your Biryani Meal", review.titleView.text.toString())
        layout(review.recyclerView)
        // The default part of each group, at its own price and at the combo's 20% off.
        val rows = texts(review.recyclerView)
        assertTrue(rows.containsAll(listOf("Chicken Biryani", "₹250", "₹200", "Sweet Lassi", "₹80", "₹64", "You save on every part of this combo")))
        val bar = review.findViewById<MenuButton>(R.id.menu_button)
        assertEquals(View.VISIBLE, bar.visibility)
        // Two parts, one default from each group: Chicken Biryani and Sweet Lassi.
        assertEquals("2 items", bar.binding.counter.text.toString())
        // The parts' own prices (no offer of these dishes discounts them), with no struck-out price.
        assertEquals("₹330", bar.binding.price.text.toString())
        // ₹330 is 250 + 80, the parts' own prices. The rows show them at 20% off, 200 + 64 = 264,
        // which the bar does not use.
        assertEquals(View.GONE, bar.binding.oldPrice.visibility)
        assertEquals("Continue", bar.binding.text.text.toString())

        bar.performClick()
        // The cart saved for restaurant 101 holds the combo as a single dish, item id "c1", not as
        // its two parts.
        val cart = CartSharedModel.getSavedCart(101)!!
        assertEquals(listOf("c1"), cart.order!!.dishes!!.map { it.item_id })
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)
        assertTrue(review.isFinishing)
        // Back on the combos page the restaurant's menu opens, with the combo in its cart.
        shadowOf(page).receiveResult(request, shadowOf(review).resultCode, shadowOf(review).resultIntent)
        val link = shadowOf(page).nextStartedActivity
        assertEquals("ordering://menu?res_id=101", link.dataString)
        // The link carries only the deep link's data. Setting the class the package manager
        // resolves for it makes it explicit, so the menu activity is built with that data.
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, android.content.Intent(link).setClassName(page, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)).setup().get()
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        // A lambda, because the menu's view and its cart bar exist only after the menu loads.
        val cartBar = { menu.view?.findViewById<MenuButton>(R.id.bt_menu) }
        await { cartBar()?.let { "1 item" in texts(it) } == true }
        cartBar()!!.findViewById<View>(R.id.container_data).performClick()
        await { (host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as? CartFragment)?.view?.let { texts(it).any { text -> "Biryani Meal Combo" in text } } == true }
        val lines = texts((host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as CartFragment).requireView().findViewById(R.id.cart_recycler_view))
        // lines.toString() is the failure message, so a failed check prints every text in the
        // cart.
        assertTrue(lines.toString(), lines.any { "Chicken Biryani" in it } && lines.any { "Sweet Lassi" in it })
    }

    @Test
    fun removingAPartClosesTheReviewWithTheCartUnchanged() {
        val (_, review, _) = openReview()
        layout(review.recyclerView)
        // The laid-out list's attached children, searched for the row named "Sweet Lassi". first
        // throws if no row has that name.
        val remove = (0 until review.recyclerView.childCount).map { review.recyclerView.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)?.text == "Sweet Lassi" }.findViewById<View>(R.id.remove)
        remove.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(review).resultCode)
        assertTrue(review.isFinishing)
        // No cart is saved for restaurant 101 after a cancelled review.
        assertEquals(null, CartSharedModel.getSavedCart(101))
    }
}
