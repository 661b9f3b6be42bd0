package com.zomato.library.nutrition.pages.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.tippill.TipPillView
import backend.BackendRule
import backend.BackendStandIn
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity
import java.io.File
import java.nio.file.Files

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

    private fun checkout(sheet: NutritionCartBottomSheet) =
        (sheet.requireView().findViewById<View>(R.id.genericCartButton) as ViewGroup).getChildAt(1).performClick()

    private fun events() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    /** The first row (or a view in it) of the list that shows this text. */
    private fun <T : View> rowOf(list: RecyclerView, text: String, type: Class<T>): T = (0 until list.childCount).map { list.getChildAt(it) }
        .flatMap { row -> listOf(row) + if (row is ViewGroup) descendants(row) else emptyList() }
        .first { type.isInstance(it) && texts(it).contains(text) }.let { type.cast(it)!! }

    private fun descendants(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { listOf(it) + if (it is ViewGroup) descendants(it) else emptyList() }

    /** The backend over a copy of its data, changed as the test says. */
    private fun backendWith(change: (File) -> Unit) {
        val dir = Files.createTempDirectory("backend").toFile()
        File("stubs/backend/data").copyRecursively(dir)
        change(dir)
        backend.server.stop()
        backend.server = BackendStandIn.start(0, dir)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.server.baseUrl).commit()
    }

    @Test
    fun anInactiveMethodIsAskedForAgainAndTheChosenOneIsPaidWithAndTracked() {
        // The user's default method, the saved card, is inactive (status 0).
        backendWith { File(it, "payments.json").run { writeText(readText().replaceFirst("\"status\": 1,", "\"status\": 0,")) } }
        LoginActivityTest.signIn(backend, "9876543210")
        backend.server.setPaymentGatewayPays(true)
        val sheet = openSheet("Multivitamin")
        awaitUi { button(sheet) == listOf("HDFC Bank Visa •••• 4242", "Change payment method") }
        checkout(sheet)
        val host = shadowOf(sheet.requireActivity())
        var asked: ShadowActivity.IntentForResult? = null
        // The options page (another page's start, such as a sign-in's, may come first).
        awaitUi {
            asked = asked ?: generateSequence { host.nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == PaymentOptionsActivity::class.java.name }
            asked != null
        }
        val options = Robolectric.buildActivity(PaymentOptionsActivity::class.java, asked!!.intent).setup().get()
        val methods = options.findViewById<RecyclerView>(payments.zomato.paymentkit.R.id.recycler_view)
        awaitUi { texts(methods).contains("Pay by any UPI app") }
        rowOf(methods, "Pay by any UPI app", View::class.java).let { it.findViewById<View>(payments.zomato.paymentkit.R.id.container) ?: it }.performClick()
        host.receiveResult(asked!!.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        awaitUi { button(sheet) == listOf("Pay by any UPI app", "Place order") }
        checkout(sheet)
        awaitUi { step(sheet) == "Order placed (7001)" }
        // The placed order is tracked with the method it is paid with, then as paid.
        assertTrue(events().toString(), events().any { it.startsWith("nutrition_cart") && it.contains("ename=payment_initiated") && it.contains("var2=7001") && it.contains("var3=upi") })
        assertTrue(events().toString(), events().any { it.contains("ename=payment_result") && it.contains("var2=7001") && it.contains("var3=1") })
    }

    @Test
    fun aDeclinedPaymentIsTrackedAsFailed() {
        LoginActivityTest.signIn(backend, "9876543210")
        val sheet = openSheet("Multivitamin")
        awaitUi { button(sheet).contains("Place order") }
        checkout(sheet)
        awaitUi { step(sheet) == "Payment declined by the bank" }
        assertTrue(events().toString(), events().any { it.contains("ename=payment_initiated") && it.contains("var3=card") })
        assertTrue(events().toString(), events().any { it.contains("ename=payment_result") && it.contains("var2=7001") && it.contains("var3=0") })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theSheetsTipPromoAndClearTapsChangeTheCart() {
        val sheet = openSheet("Multivitamin")
        awaitUi { rows(sheet).containsAll(listOf("Tip your delivery partner", "₹648.00")) }
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv)
        // A tip picked on the tip row and applied is priced in.
        rowOf(rv, "20", TipPillView::class.java).performClick()
        rv.findViewById<View>(com.library.zomato.ordering.R.id.cart_tip_apply).performClick()
        awaitUi { rows(sheet).containsAll(listOf("Tip", "₹20.00", "₹668.00")) }
        // The promo ticked is applied to the next pricing: 10% of the items off.
        awaitUi { rows(sheet).contains("FIT10: 10% off, up to ₹300") }
        rowOf(rv, "FIT10: 10% off, up to ₹300", android.widget.CheckBox::class.java).performClick()
        awaitUi { rows(sheet).containsAll(listOf("Promo FIT10", "-₹59.90", "₹608.10")) }
        // Clearing asks first: cancelled, the cart stays; confirmed, it is emptied.
        sheet.requireView().findViewById<View>(R.id.clearCart).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(rows(sheet).contains("₹608.10"))
        sheet.requireView().findViewById<View>(R.id.clearCart).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUi { texts(sheet.requireView()).contains("Your cart is empty") }
        assertTrue(runBlocking { NutritionCartManager.getCartRequestData() }.items.isNullOrEmpty())
    }
}
