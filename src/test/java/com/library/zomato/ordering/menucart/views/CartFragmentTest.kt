package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.shared.res.menu.models.ResMenuSharedModel
import backend.BackendRule
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.commons.network.Resource
import kotlinx.coroutines.MainScope
import lib.common.utils.network.ResponseCallback
import lib.order.core.ordering.location.LocationStore
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The cart page over the cart the menu filled, priced by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CartFragmentTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var fragment: CartFragment

    /** The menu's host for Biryani House (from the home feed when asked), its cart filled through the menu's repository, then the cart page opened over the menu. */
    private fun openCart(vararg dishes: String, fromHomeFeed: Boolean = false): MenuCartActivity {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val host = if (fromHomeFeed) MenuCartActivityTest().openFromHomeFeed("Biryani House") else Robolectric.buildActivity(MenuCartActivity::class.java,
            MenuCartActivity.createIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putInt("res_id", 101) }, 0, null)).setup().get()
        // The menu page's own fetch lands first, as a user sees the menu before the cart.
        awaitUi { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG)?.view?.let { "Delivery" in texts(it) } == true }
        MenuRepoImpl(host.cartSharedModel, object : ResMenuSharedModel {
            override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
        }, MenuDataFetcherImpl(MainScope())).apply {
            fetchMenu()
            awaitUi { getMenuLiveData().value?.status == Resource.Status.SUCCESS }
            dishes.forEach { addItemToCart(it) }
        }
        // The menu's checkout bar opens the cart on its host.
        host.openCart()
        idle()
        fragment = host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as CartFragment
        return host
    }

    private fun rows(): List<String> = texts(fragment.requireView().findViewById<RecyclerView>(R.id.cart_recycler_view))

    private fun row(name: String): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.cart_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cartPageShowsTheRowsInTheAnswersOrderAndRetriesAfterAnError() {
        openCart("d2", "d1", fromHomeFeed = true)
        awaitUi { "Grand total" in rows().joinToString() }
        val shown = rows()
        // The dishes, then the bill's lines, as the answer's sections order them.
        assertTrue(shown.indexOf("Chicken Biryani") < shown.indexOfFirst { it.startsWith("Item total") })
        assertEquals(listOf("Item total  ₹450", "Delivery fee  ₹40", "Taxes  ₹22.50", "Grand total  ₹512.50"),
            shown.filter { it.contains("₹") && (it.startsWith("Item") || it.startsWith("Delivery fee") || it.startsWith("Taxes") || it.startsWith("Grand")) })
        val error = fragment.requireView().findViewById<View>(R.id.cart_error)
        assertFalse(error.isShown)

        // With the backend down the page shows its error; retry prices the cart again.
        val port = backend.server.port
        backend.server.stop()
        fragment.refreshCart(101, true)
        awaitUi { error.isShown }
        backend.server = BackendStandIn.start(port, File("stubs/backend/data"))
        fragment.requireView().findViewById<Button>(R.id.cart_retry).performClick()
        awaitUi { !error.isShown && "Grand total  ₹512.50" in rows() }
    }

    @Test
    fun aSavedCartIsPricedOnTheCartPageWhenTheMenuIsOpenedAgain() {
        openCart("d1", "d1").cartSharedModel.saveCart()
        // The restaurant's menu opened again restores the saved lines; its cart page prices them.
        openCart()
        awaitUi { "Item total  ₹500" in rows() }
        assertEquals(2, fragment.viewModel!!.cartRepo.selectedItems["d1"]!!.sumOf { it.quantity })
    }

    @Test
    fun plusMinusAndRemoveChangeTheLineAndTheBillIsPricedAgainTheLastRemovalClosesTheCart() {
        openCart("d1")
        awaitUi { "Item total  ₹250" in rows() }
        row("Chicken Biryani").findViewById<Button>(R.id.cart_item_plus).performClick()
        awaitUi { "Item total  ₹500" in rows() }
        assertTrue("2" in texts(row("Chicken Biryani")))
        row("Chicken Biryani").findViewById<Button>(R.id.cart_item_minus).performClick()
        awaitUi { "Item total  ₹250" in rows() }
        row("Chicken Biryani").findViewById<Button>(R.id.cart_item_remove).performClick()
        awaitUi { !fragment.isAdded }
        assertTrue(fragment.viewModel!!.cartRepo.isCartEmpty)
    }

    @Test
    fun aTipChosenIsPricedAndInstructionsAreKept() {
        openCart("d1")
        awaitUi { "Grand total  ₹302.50" in rows() }
        val viewModel = fragment.viewModel!!
        // A rider tip chosen on the tip row and added: the cart is priced again with it.
        val tipRow = row("Tip your delivery partner")
        tipRow.findViewById<com.library.zomato.ordering.views.CartRiderTipOptionView>(R.id.cart_tip_options).getChildAt(1).performClick()
        tipRow.findViewById<Button>(R.id.cart_tip_apply).performClick()
        awaitUi { "Delivery partner tip  ₹30" in rows() && "Grand total  ₹332.50" in rows() }
        // The cooking instruction and the delivery instruction travel with the next pricing and come back on their rows.
        // The cooking instruction is typed in the editor that the instructions row opens.
        row("Add cooking instructions").performClick()
        val editor = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        editText(editor.window!!.decorView).setText("Less spicy")
        editor.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        viewModel.updateDeliveryInstructions("Leave at the door", false)
        awaitUi { "Less spicy" in rows() && rows().any { it.endsWith("Leave at the door") } }
        assertEquals("Less spicy", viewModel.cartRepo.specialInstruction)
    }

    @Test
    fun deliveryInstructionsChosenOnTheInstructionsPageAreSentWithTheNextPricing() {
        openCart("d1")
        awaitUi { "Delivery instructions" in rows() }
        withText(row("Delivery instructions"), "Add").performClick()
        // The row's button asks the host for the instructions page, with the instructions given so far.
        val asked = fragment.viewModel!!.nextAction
        awaitUi { asked.value?.nextActionType == com.library.zomato.ordering.menucart.rv.data.cart.NextActionType.ADD_INSTRUCTION }
        assertEquals("", asked.value!!.bundle!!.getString("delivery_postback_params"))
        // The page's answer: the instructions chosen are sent with the cart's pricing and come back on the row.
        fragment.onActivityResult(401, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("delivery_postback_params", "Ring the bell"))
        awaitUi { texts(row("Delivery instructions")).containsAll(listOf("Ring the bell", "Change")) }
    }

    @Test
    fun theGoldPlanPagesActionOpensTheGoldSheetWhoseJoinUnlocksGoldOnTheCart() {
        val host = openCart("d1")
        awaitUi { "Item total  ₹250" in rows() }
        // A cart row's action naming the gold plan page: the gold sheet shows over the cart.
        fragment.handleActionItem(com.zomato.ui.lib.data.action.ActionItemData("gold_plan_page",
            com.library.zomato.ordering.menucart.gold.data.GoldPlanPageActionData("cart")))
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag(GoldPlanBottomSheetFragment.TAG) as GoldPlanBottomSheetFragment
        assertFalse(host.cartSharedModel.isGoldApplied)
        withText(sheet.requireView(), "Join Gold").performClick()
        idle()
        assertTrue(host.cartSharedModel.isGoldApplied)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun checkoutAsksSignInThenPlacesTheOrderAndTurnsOrderCodesIntoDialogs() {
        val asked = mutableListOf<String>()
        OrderSDK.getInstance().loginHandler = object : OrderSDK.LoginHandler {
            override fun login(activity: android.app.Activity, isForced: Boolean, source: String) { asked.add(source) }
        }
        val host = openCart("d1")
        val button = fragment.requireView().findViewById<View>(R.id.cart_button)
        awaitUi { button.isShown && "Add your details" in texts(button) }
        withText(button, "Add your details").performClick()
        awaitUi { asked == listOf("cart") }

        // Signed in with a verified phone and a saved address the restaurant delivers to; cash chosen on the payment page.
        host.cartSharedModel.userName = "Asha"
        host.cartSharedModel.user = com.library.zomato.ordering.data.User(phone = "9999999999", isPhoneVerified = true)
        host.cartSharedModel.selectedLocation = AddressResultModel(userAddress = com.library.zomato.ordering.data.UserAddress(7, "Home", "Bandra", 19.06, 72.83))
        fragment.onActivityResult(900, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("saved_pay_on_delivery",
            payments.zomato.paymentkit.payondelivery.ZPayOnDelivery(1, "Cash", null, null, null, null, 1, null)))
        awaitUi { "Place order" in texts(button) }
        withText(button, "Place order").performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUi { backend.server.placedOrder("5001") != null }
        assertEquals("placed", backend.server.placedOrder("5001")!!.get("status").asString)
        // The placed order hands over to its tracking page.
        awaitUi { shadowOf(host).peekNextStartedActivity()?.component?.className == com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2::class.java.name }

        // An order the backend refuses comes back with its code (10: the cart is empty): the dialog says why.
        // The placed order emptied the cart; placing it again is refused.
        fragment.viewModel!!.handleNextAction(com.library.zomato.ordering.menucart.rv.data.cart.NextActionType.MAKE_FORCED_ORDER)
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true && "Your cart is empty" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }

    @Test
    fun aSignedInUserWithoutAVerifiedPhoneIsSentToTheAppsPhoneVerificationAtCheckout() {
        com.application.zomato.login.LoginActivityTest.signIn(backend, "9876543210")
        val host = openCart("d1")
        host.cartSharedModel.userName = "Asha"
        host.cartSharedModel.user = com.library.zomato.ordering.data.User(phone = "9999999999", isPhoneVerified = false)
        host.cartSharedModel.selectedLocation = AddressResultModel(userAddress = com.library.zomato.ordering.data.UserAddress(7, "Home", "Bandra", 19.06, 72.83))
        fragment.refreshCart(101, true)
        val button = fragment.requireView().findViewById<View>(R.id.cart_button)
        awaitUi { "Enter phone number at the next step" in texts(button) }
        withText(button, "Enter phone number at the next step").performClick()
        // The app's verification screen opens with the phone the cart asks about.
        awaitUi { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(com.application.zomato.login.ZomatoActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("verify_phone", false))
        assertEquals("9999999999", started.getStringExtra("phone"))
    }

    @Test
    fun recommendedDishesShowOnARailAndOneIsAdded() {
        openCart("d1")
        awaitUi { rows().any { it.startsWith("Add Veg Biryani") } }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.cart_recycler_view)
        val add = (0 until list.childCount).flatMap { i -> buttons(list.getChildAt(i)) }.first { it.text.startsWith("Add Veg Biryani") }
        add.performClick()
        awaitUi { "Veg Biryani" in rows() && "Item total  ₹450" in rows() }
    }

    private fun withText(view: View, text: String): View = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i -> runCatching { withText(view.getChildAt(i), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    private fun editText(view: View): android.widget.EditText = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i -> runCatching { editText(view.getChildAt(i)) }.getOrNull() }
        else -> throw NoSuchElementException("EditText")
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
