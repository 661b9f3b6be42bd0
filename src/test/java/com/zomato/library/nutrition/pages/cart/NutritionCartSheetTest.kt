package com.zomato.library.nutrition.pages.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.login.LoginActivityTest
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemView
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetType22
import kotlinx.coroutines.runBlocking
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NutritionCartSheetTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun inNewDelhi() {
        // New Delhi, where the nutrition tab is offered.
        LocationStore.store.setLocation(ZomatoLocation(11, "subzone", "Connaught Place", 0.0, 0.0))
        runBlocking { NutritionCartManager.replaceCartFromNetwork(null) }
    }

    /** The store page with a product added, then its cart button tapped: the sheet. */
    private fun openSheet(product: String): NutritionCartBottomSheet {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(com.application.zomato.R.id.home_tabs)!!
        awaitUi { tabs.tabCount == 4 }
        tabs.getTabAt(2)!!.select()
        fun store() = page(activity) as? HomeListFragment
        fun stepper() = store()?.view?.findViewById<RecyclerView>(com.library.zomato.ordering.R.id.homeRecyclerView)?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.filterIsInstance<ZV2ImageTextSnippetType22>()
                .firstOrNull { texts(it).contains(product) }?.findViewById<ZStepper>(com.zomato.ui.lib.R.id.stepper)
        }
        awaitUi { stepper() != null }
        stepper()!!.countView.performClick()
        val button = store()!!.nutritionCartButton
        awaitUi { button.visibility == View.VISIBLE }
        button.performClick()
        var sheet: NutritionCartBottomSheet? = null
        awaitUi {
            sheet = store()!!.childFragmentManager.findFragmentByTag(NutritionCartBottomSheet.TAG) as? NutritionCartBottomSheet
            sheet?.view != null
        }
        return sheet!!
    }

    private fun rows(sheet: NutritionCartBottomSheet) = texts(sheet.requireView().findViewById<RecyclerView>(R.id.rv))
    private fun button(sheet: NutritionCartBottomSheet) = texts(sheet.requireView().findViewById<View>(R.id.cartButtonContainer))
    private fun step(sheet: NutritionCartBottomSheet) = sheet.requireView().findViewById<TextView>(R.id.paymentStep).text.toString()

    @Test
    fun cartSheetFromTheStoresCartButtonShowsItemsAndBill() {
        val sheet = openSheet("Whey Protein")
        awaitUi { rows(sheet).contains("Grand total") }
        assertTrue(rows(sheet).toString(), rows(sheet).containsAll(listOf("Whey Protein 1 kg", "₹2499.00", "1", "Item total", "Delivery fee", "FREE", "₹2499.00")))
        assertTrue(texts(sheet.requireView()).contains("Delivering to your location"))
        // Signed out, the cart's button asks to sign in first.
        awaitUi { button(sheet) == listOf("Login to continue") }
    }

    @Test
    fun aQuantityChangedInTheSheetIsPricedAgain() {
        val sheet = openSheet("Multivitamin")
        awaitUi { rows(sheet).containsAll(listOf("Item total", "₹599.00", "₹49.00", "₹648.00")) }
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv)
        (rv.getChildAt(0) as NutritionCartItemView).plus.performClick()
        // Two of them pass the free-delivery line: 1198 with no fee.
        awaitUi { rows(sheet).containsAll(listOf("2", "₹1198.00", "FREE")) }
        (rv.getChildAt(0) as NutritionCartItemView).minus.performClick()
        awaitUi { rows(sheet).containsAll(listOf("1", "₹648.00")) }
    }

    @Test
    fun placeOrderPaysAndPollsTheOrderUntilItSucceeds() {
        LoginActivityTest.signIn(backend, "9876543210")
        backend.server.setPaymentGatewayPays(true)
        val sheet = openSheet("Multivitamin")
        awaitUi { button(sheet).contains("Place order") }
        assertTrue(texts(sheet.requireView()).contains("Delivering to Home"))
        sheet.requireView().findViewById<View>(R.id.genericCartButton).let { it as android.view.ViewGroup }.getChildAt(1).performClick()
        awaitUi { step(sheet) == "Order placed (7001)" }
    }

    @Test
    fun aRefusedPaymentShowsWhyAndTheOrderCanBePlacedAgain() {
        LoginActivityTest.signIn(backend, "9876543210")
        val sheet = openSheet("Multivitamin")
        awaitUi { button(sheet).contains("Place order") }
        sheet.requireView().findViewById<View>(R.id.genericCartButton).let { it as android.view.ViewGroup }.getChildAt(1).performClick()
        awaitUi { step(sheet) == "Payment declined by the bank" && button(sheet).contains("Place order") }
    }
}
