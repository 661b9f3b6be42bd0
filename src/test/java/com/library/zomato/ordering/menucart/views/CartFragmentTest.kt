package com.library.zomato.ordering.menucart.views

import android.content.Intent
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
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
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

    @get:Rule
    val folder = org.junit.rules.TemporaryFolder()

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
    fun aTipChosenIsPricedAndTheCookingInstructionIsKept() {
        openCart("d1")
        awaitUi { "Grand total  ₹302.50" in rows() }
        val viewModel = fragment.viewModel!!
        // A rider tip chosen on the tip row and added: the cart is priced again with it.
        val tipRow = row("Tip your delivery partner")
        tipRow.findViewById<com.library.zomato.ordering.views.CartRiderTipOptionView>(R.id.cart_tip_options).getChildAt(1).performClick()
        tipRow.findViewById<Button>(R.id.cart_tip_apply).performClick()
        awaitUi { "Delivery partner tip  ₹30" in rows() && "Grand total  ₹332.50" in rows() }
        // The cooking instruction, typed in the editor that the instructions row opens, travels with the next pricing (one more dish) and comes back on its row.
        row("Add cooking instructions").performClick()
        val editor = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        editText(editor.window!!.decorView).setText("Less spicy")
        editor.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        row("Chicken Biryani").findViewById<Button>(R.id.cart_item_plus).performClick()
        awaitUi { "Less spicy" in rows() && "Item total  ₹500" in rows() }
        assertEquals("Less spicy", viewModel.cartRepo.specialInstruction)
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

    /**
     * A new user's order as they make it: home feed, menu, "Add" twice, the checkout bar, the cart's
     * steps (sign-in; the details page with name and phone verified; an address saved on the
     * location search; cash on the options page), "Place order" and its confirmation, then the
     * tracking page of the order the backend kept. A page started for a result hands back its result.
     */
    @Test
    fun aNewUserGoesFromTheCartsAddYourDetailsToThePlacedOrdersTrackingByTapsAlone() {
        val host = cartFromHomeFeed()
        val button = fragment.requireView().findViewById<View>(R.id.cart_button)

        // Signed out, the button asks for the user's details: the login screen (an empty phone is pointed at).
        awaitUi { "Add your details" in texts(button) }
        withText(button, "Add your details").performClick()
        awaitUi { shadowOf(host).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(com.application.zomato.login.ZomatoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        login.findViewById<View>(com.application.zomato.R.id.login_send_otp).performClick()
        assertEquals("Please enter your phone number.", texts(login.findViewById(com.application.zomato.R.id.login_message)).single())
        signIn(login, "9812345678")

        // Signed in, a new user has no name nor verified phone: the details page (phone verification) opens for a result,
        // once the menu fetched again for the signed-in user hands the cart the user's phone.
        awaitUi { "Add your details" in texts(button) && host.cartSharedModel.user?.phone != null }
        withText(button, "Add your details").performClick()
        val details = startedForResult(host)
        assertEquals(102, details.requestCode)
        val page = Robolectric.buildActivity(com.application.zomato.login.ZomatoActivity::class.java, Intent(details.intent)).setup().get()
        page.findViewById<View>(com.application.zomato.R.id.login_send_otp).performClick()
        assertEquals("Please enter your name.", texts(page.findViewById(com.application.zomato.R.id.login_message)).single())
        page.findViewById<android.widget.EditText>(com.application.zomato.R.id.login_name).setText("Ravi Kumar")
        signIn(page, "9812345678")
        shadowOf(host).receiveResult(details.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)

        // The address: the location search (request 1), where the device's place is saved as "Home".
        awaitUi { "Add address at the next step" in texts(button) }
        withText(button, "Add address at the next step").performClick()
        val address = startedForResult(host)
        assertEquals(1, address.requestCode)
        val search = Robolectric.buildActivity(com.library.zomato.ordering.location.search.ui.LocationSearchActivity::class.java, Intent(address.intent)).setup().get()
        awaitUi { rowTexts(searchPage(search)).contains("Use current location") }
        row(searchPage(search), "Use current location").performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(com.library.zomato.ordering.location.search.ui.LocationSearchActivity.CONFIRM_LOCATION_TAG)?.view
            ?.findViewById<android.widget.TextView>(R.id.location_title)?.text == "Bandra West" }
        val confirm = search.supportFragmentManager.findFragmentByTag(com.library.zomato.ordering.location.search.ui.LocationSearchActivity.CONFIRM_LOCATION_TAG)!!.requireView()
        confirm.findViewById<android.widget.EditText>(R.id.address_alias).setText("Home")
        confirm.findViewById<View>(R.id.save_address).performClick()
        awaitUi { search.isFinishing }
        shadowOf(host).receiveResult(address.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        // The payment method: the options page (request 900), where cash is chosen.
        awaitUi { "Add payment method" in texts(button) }
        withText(button, "Add payment method").performClick()
        val payment = startedForResult(host)
        assertEquals(900, payment.requestCode and 0xffff)
        val options = Robolectric.buildActivity(payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity::class.java, Intent(payment.intent)).setup().get()
        awaitUi { "Cash" in texts(options.findViewById(payments.zomato.paymentkit.R.id.recycler_view)) }
        var cash: View? = withText(options.findViewById(payments.zomato.paymentkit.R.id.recycler_view), "Cash")
        while (cash != null && !cash.isClickable) cash = cash.parent as? View
        cash!!.performClick()
        shadowOf(host).receiveResult(payment.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)

        // Placed on its confirmation: the backend keeps it (paid on delivery), and its tracking page opens on it.
        awaitUi { "Place order" in texts(button) && "Cash" in texts(button) }
        withText(button, "Place order").performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUi { shadowOf(host).peekNextStartedActivity()?.component?.className == com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2::class.java.name }
        val order = backend.server.placedOrder("5001")!!
        assertEquals("placed", order.get("status").asString)
        assertEquals("pay_on_delivery", order.get("payment_method_type").asString)
        val tracking = Robolectric.buildActivity(com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitUi { "2 x Veg Biryani · Grand total ₹460" in texts(tracking.window.decorView) }
        assertTrue(texts(tracking.window.decorView).containsAll(listOf("Biryani House", "Order #5001")))

        // Back on the cart, placing again: the backend refuses the emptied cart (code 10) and the dialog says why.
        withText(button, "Place order").performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true && "Place order" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true && "Your cart is empty" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }

    /** A user with a name and a verified phone signs in from the cart: it asks for the address next, and a saved address picked on the search is delivered to. */
    @Test
    fun aVerifiedUserSigningInFromTheCartIsAskedForTheAddressWhereASavedOneIsPicked() {
        val host = cartFromHomeFeed()
        val button = fragment.requireView().findViewById<View>(R.id.cart_button)
        awaitUi { "Add your details" in texts(button) }
        withText(button, "Add your details").performClick()
        awaitUi { shadowOf(host).peekNextStartedActivity() != null }
        signIn(Robolectric.buildActivity(com.application.zomato.login.ZomatoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get(), "9876543210")
        awaitUi { "Add address at the next step" in texts(button) }
        withText(button, "Add address at the next step").performClick()
        val address = startedForResult(host)
        val search = Robolectric.buildActivity(com.library.zomato.ordering.location.search.ui.LocationSearchActivity::class.java, Intent(address.intent)).setup().get()
        awaitUi { rowTexts(searchPage(search)).contains("Home") }
        row(searchPage(search), "Home").performClick()
        awaitUi { search.isFinishing }
        shadowOf(host).receiveResult(address.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        awaitUi { "Add payment method" in texts(button) }
    }

    /**
     * The cart as a user reaches it, over a copy of the backend's data (an address saved writes it):
     * the device's place in the home feed, Biryani House, "Add" and + on Veg Biryani, the checkout bar.
     */
    private fun cartFromHomeFeed(): MenuCartActivity {
        val data = folder.newFolder("data").also { File("stubs/backend/data").copyRecursively(it) }
        backend.server.stop()
        backend.server = BackendStandIn.start(0, data)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).edit().putString("api_base_url", backend.server.baseUrl).commit()
        val home = MenuCartActivityTest.homeInBandra()
        awaitUi { com.application.zomato.tabbed.home.HomeActivityTest.page(home)?.view?.let { MenuCartActivityTest.rowOf(it, "Biryani House") } != null }
        MenuCartActivityTest.rowOf(com.application.zomato.tabbed.home.HomeActivityTest.page(home)!!.requireView(), "Biryani House")!!.performClick()
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, Intent(shadowOf(home).nextStartedActivity).setClass(home, MenuCartActivity::class.java)).setup().get()
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        val dishes = { menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().first().requireView() }
        awaitUi { MenuTabFragmentTest.dishRow(menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull(), "Veg Biryani") != null }
        fun stepper(): com.zomato.ui.lib.molecules.ZStepper {
            var row: View? = withText(dishes(), "Veg Biryani")
            while (row != null && find(row) { it is com.zomato.ui.lib.molecules.ZStepper } == null) row = row.parent as? View
            return find(row!!) { it is com.zomato.ui.lib.molecules.ZStepper } as com.zomato.ui.lib.molecules.ZStepper
        }
        stepper().countView.performClick()
        awaitUi { "1 item" in texts(menu.menuButton) }
        stepper().plusView.performClick()
        awaitUi { "2 items" in texts(menu.menuButton) }
        menu.menuButton.findViewById<View>(R.id.container_data).performClick()
        awaitUi { host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) != null }
        fragment = host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as CartFragment
        awaitUi { "Grand total  ₹460" in rows() }

        return host
    }

    /** Sends the code to the phone on the login screen, types the code the phone got and verifies it. */
    private fun signIn(screen: com.application.zomato.login.ZomatoActivity, phone: String) {
        screen.findViewById<android.widget.EditText>(com.application.zomato.R.id.login_phone).setText(phone)
        screen.findViewById<View>(com.application.zomato.R.id.login_send_otp).performClick()
        awaitUi { screen.findViewById<View>(com.application.zomato.R.id.login_otp).isShown }
        screen.findViewById<android.widget.EditText>(com.application.zomato.R.id.login_otp).setText(backend.server.otpSentTo(phone))
        screen.findViewById<View>(com.application.zomato.R.id.login_verify).performClick()
        awaitUi { screen.isFinishing }
    }

    private fun startedForResult(host: MenuCartActivity): org.robolectric.shadows.ShadowActivity.IntentForResult {
        awaitUi { shadowOf(host).peekNextStartedActivityForResult() != null }
        return shadowOf(host).nextStartedActivityForResult
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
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
