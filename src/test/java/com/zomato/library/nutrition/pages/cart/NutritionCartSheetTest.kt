/*
 * Drives the nutrition cart bottom sheet through the whole app under Robolectric. From
 * HomeActivity the tests open the Nutrition tab, add one unit with a product's stepper and open
 * the sheet with the store's cart button. Robolectric only records the activities the sheet starts
 * for a result, such as sign-in, details, address search and payment options. So each test builds
 * them by hand from the recorded intent, drives them, and feeds their result back with
 * receiveResult. Assertions wait on the sheet's rows, the cart button's texts and its payment-step
 * line. Analytics events are read from the captured log.
 */
package com.zomato.library.nutrition.pages.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.tippill.TipPillView
import backend.BackendRule
import backend.BackendStandIn
import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.application.zomato.login.LoginActivityTest.Companion.enterOtp
import com.application.zomato.login.LoginActivityTest.Companion.sendOtp
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemView
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetType22
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class NutritionCartSheetTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun inNewDelhi() {
        // The device is in New Delhi, where the nutrition tab is offered; the device's cart starts empty.
        val app = RuntimeEnvironment.getApplication()
        // Granting the location permission lets the app read the last known GPS fix set just
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val device = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.63; longitude = 77.21; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device)
        // NutritionCartManager is a process-wide object, so without this reset a cart left by an
        // earlier test would carry into this one.
        runBlocking { NutritionCartManager.replaceCartFromNetwork(null) }
    }

    /** From the launcher: "Use current location", the "Nutrition" tab, a product added, then the store's cart button tapped: the sheet. */
    private fun openSheet(product: String): NutritionCartBottomSheet {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The location button appears only in some states, so the tap is null-safe and guarded by
        // isShown.
        activity.findViewById<View>(com.application.zomato.R.id.use_location_button)?.takeIf { it.isShown }?.performClick()
        val tabs = activity.findViewById<TabLayout>(com.application.zomato.R.id.home_tabs)!!
        // The tabs fill in only after the home data loads, so the test waits for a tab with this
        // text before picking it.
        awaitUi { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Nutrition" } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Nutrition" }.view.performClick()
        fun store() = page(activity) as? HomeListFragment
        // Searches only the list's attached rows for the product card whose texts include the
        // product name, then returns that card's stepper. It stays null until the tab's page and
        // that card are laid out.
        fun stepper() = store()?.view?.findViewById<RecyclerView>(com.library.zomato.ordering.R.id.homeRecyclerView)?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.filterIsInstance<ZV2ImageTextSnippetType22>()
                .firstOrNull { texts(it).contains(product) }?.findViewById<ZStepper>(com.zomato.ui.lib.R.id.stepper)
        }
        awaitUi { stepper() != null }
        // Tapping the stepper's count adds one unit. The cart button is then awaited as visible
        // before it is tapped.
        stepper()!!.countView.performClick()
        val button = store()!!.nutritionCartButton
        awaitUi { button.visibility == View.VISIBLE }
        button.performClick()
        var sheet: NutritionCartBottomSheet? = null
        // The sheet is a child fragment of the store page. It is returned only once its view
        // exists, so callers can use requireView.
        awaitUi {
            sheet = store()!!.childFragmentManager.findFragmentByTag(NutritionCartBottomSheet.TAG) as? NutritionCartBottomSheet
            sheet?.view != null
        }
        return sheet!!
    }

    /** The sheet's "Login to continue" tapped: the login screen it opens, where the phone's owner signs in with the SMS code. */
    private fun signInFromSheet(sheet: NutritionCartBottomSheet, phone: String) {
        // Signed out, checkout starts the login page as a plain start, so that intent is read with
        // nextStartedActivity rather than from the for-result queue.
        awaitUi { button(sheet) == listOf("Login to continue") }
        checkout(sheet)
        val host = shadowOf(sheet.requireActivity())
        val opened = host.nextStartedActivity
        assertEquals(ZomatoActivity::class.java.name, opened.component?.className)
        val login = Robolectric.buildActivity(ZomatoActivity::class.java, opened).setup().get()
        login.sendOtp(phone)
        // otpSentTo reads the code the backend recorded for this phone. It is null if no code was
        // sent, and the !! then fails the test here.
        login.enterOtp(backend.server.otpSentTo(phone)!!)
        awaitUi { login.isFinishing }
        // Drains every start-for-result queued so far. Later lookups then only see pages started
        // after this point.
        while (host.nextStartedActivityForResult != null) {}
    }

    private fun rows(sheet: NutritionCartBottomSheet) = texts(sheet.requireView().findViewById<RecyclerView>(R.id.rv))
    private fun button(sheet: NutritionCartBottomSheet) = texts(sheet.requireView().findViewById<View>(R.id.cartButtonContainer))
    private fun step(sheet: NutritionCartBottomSheet) = sheet.requireView().findViewById<TextView>(R.id.paymentStep).text.toString()

    @Test
    fun cartSheetFromTheStoresCartButtonShowsItemsAndBill() {
        val sheet = openSheet("Whey Protein")
        awaitUi { rows(sheet).contains("Grand total") }
        // A single unit at 2499 gets free delivery, so the item total and the grand total are both
        // ₹2499.00. containsAll ignores duplicates and order, so one occurrence of the amount is
        // enough. The message argument prints all the rows if the check fails.
        assertTrue(rows(sheet).toString(), rows(sheet).containsAll(listOf("Whey Protein 1 kg", "₹2499.00", "1", "Item total", "Delivery fee", "FREE", "₹2499.00")))
        assertTrue(texts(sheet.requireView()).contains("Delivering to your location"))
        // Signed out, the cart's button asks to sign in first.
        awaitUi { button(sheet) == listOf("Login to continue") }
    }

    /** The next page the sheet started for a result (another page's start, such as a sign-in's, may come first). */
    private fun startedForResult(sheet: NutritionCartBottomSheet, page: Class<*>): ShadowActivity.IntentForResult {
        val host = shadowOf(sheet.requireActivity())
        var asked: ShadowActivity.IntentForResult? = null
        awaitUi {
            // Takes starts from the host's queue until one targets the page's class. Starts for
            // other classes are consumed and dropped. The elvis operator keeps a match once it has
            // been found, so later polls do not take anything more.
            asked = asked ?: generateSequence { host.nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == page.name }
            asked != null
        }
        return asked!!
    }

    @Test
    fun aNewPhoneSignsInFromTheCartGivesItsDetailsAndAddressAndPays() {
        // The address search saves an address: the backend works on a copy of its data.
        backendWith { }
        val sheet = openSheet("Multivitamin")
        signInFromSheet(sheet, "9812345678")
        val host = shadowOf(sheet.requireActivity())
        // A new user has no name, no verified phone and no address: the button asks for the details.
        awaitUi { button(sheet) == listOf("Add your details") }
        assertTrue(texts(sheet.requireView()).contains("Delivering to your location"))

        // The details page: the phone (filled in) is verified with the name, which it asks for first.
        checkout(sheet)
        val asked = startedForResult(sheet, ZomatoActivity::class.java)
        // Built from the intent the sheet recorded, so the details page receives the extras the
        // sheet opened it with.
        val details = Robolectric.buildActivity(ZomatoActivity::class.java, asked.intent).setup().get()
        val name = details.findViewById<EditText>(com.application.zomato.R.id.login_name)
        assertTrue(name.isShown)
        details.findViewById<View>(com.application.zomato.R.id.login_send_otp).performClick()
        assertEquals("Please enter your name.", details.findViewById<TextView>(com.application.zomato.R.id.login_message).text.toString())
        name.setText("Ravi Kumar")
        details.sendOtp("9812345678")
        awaitUi { details.findViewById<View>(com.application.zomato.R.id.login_otp).isShown }
        details.enterOtp(backend.server.otpSentTo("9812345678")!!)
        awaitUi { details.isFinishing }
        // receiveResult matches the recorded request intent and delivers the page's result code
        // and data to the sheet's host, as a finished activity would.
        host.receiveResult(asked.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)

        // The address: the address search's "Add address", saved under its first tag.
        awaitUi { button(sheet) == listOf("Add address at the next step") }
        checkout(sheet)
        val where = startedForResult(sheet, LocationSearchActivity::class.java)
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, where.intent).setup().get()
        awaitUi { rowTexts(searchPage(search)).contains("Add address") }
        row(searchPage(search), "Add address").performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) != null }
        val form = search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) as SaveAddressFragment
        // Collects every nested view of the form's list and picks the first shown field with this
        // hint. A field that matches but is not shown is skipped.
        descendants(form.binding.recyclerView).filterIsInstance<EditText>().first { it.hint == "Flat / house no." && it.isShown }.setText("Flat 12")
        form.binding.saveButton.performClick()
        awaitUi { search.isFinishing }
        host.receiveResult(where.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        // The payment method: the kit's options page, where UPI is picked; then the order, which the gateway declines.
        awaitUi { button(sheet) == listOf("Add payment method") }
        // Once an address is saved, the delivery line names it instead of the current location.
        // The message argument prints every text if the check fails.
        assertTrue(texts(sheet.requireView()).toString(), texts(sheet.requireView()).any { it.startsWith("Delivering to ") && it != "Delivering to your location" })
        checkout(sheet)
        val pay = startedForResult(sheet, PaymentOptionsActivity::class.java)
        val options = Robolectric.buildActivity(PaymentOptionsActivity::class.java, pay.intent).setup().get()
        val methods = options.findViewById<RecyclerView>(payments.zomato.paymentkit.R.id.recycler_view)
        awaitUi { texts(methods).contains("Pay by any UPI app") }
        // Taps the row's container view when it has one, and otherwise the row itself.
        rowOf(methods, "Pay by any UPI app", View::class.java).let { it.findViewById<View>(payments.zomato.paymentkit.R.id.container) ?: it }.performClick()
        host.receiveResult(pay.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        // With a method chosen, the button shows that method's label beside Place order.
        awaitUi { button(sheet) == listOf("Pay by any UPI app", "Place order") }
        checkout(sheet)
        // setPaymentGatewayPays(true) is not called in this test, and placing the order ends at
        // the declined step.
        awaitUi { step(sheet) == "Payment declined by the bank" }
    }

    @Test
    fun aQuantityChangedInTheSheetIsPricedAgain() {
        val sheet = openSheet("Multivitamin")
        // With one unit, 599 plus the 49 delivery fee makes 648.
        awaitUi { rows(sheet).containsAll(listOf("Item total", "₹599.00", "₹49.00", "₹648.00")) }
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv)
        (rv.getChildAt(0) as NutritionCartItemView).plus.performClick()
        // Two of them pass the free-delivery line: 1198 with no fee.
        awaitUi { rows(sheet).containsAll(listOf("2", "₹1198.00", "FREE")) }
        (rv.getChildAt(0) as NutritionCartItemView).minus.performClick()
        // Dropping back to one unit brings the fee back, so the total returns to 648.
        awaitUi { rows(sheet).containsAll(listOf("1", "₹648.00")) }
    }

    @Test
    fun placeOrderPaysAndPollsTheOrderUntilItSucceeds() {
        // Makes the backend's gateway approve the charge, so the order reaches the placed step
        // with its id.
        backend.server.setPaymentGatewayPays(true)
        val sheet = openSheet("Multivitamin")
        signInFromSheet(sheet, "9876543210")
        awaitUi { button(sheet).contains("Place order") }
        assertTrue(texts(sheet.requireView()).contains("Delivering to Home"))
        // Taps the second child of the cart button, the same view checkout taps.
        sheet.requireView().findViewById<View>(R.id.genericCartButton).let { it as android.view.ViewGroup }.getChildAt(1).performClick()
        awaitUi { step(sheet) == "Order placed (7001)" }
    }

    @Test
    fun aRefusedPaymentShowsWhyAndTheOrderCanBePlacedAgain() {
        val sheet = openSheet("Multivitamin")
        signInFromSheet(sheet, "9876543210")
        awaitUi { button(sheet).contains("Place order") }
        sheet.requireView().findViewById<View>(R.id.genericCartButton).let { it as android.view.ViewGroup }.getChildAt(1).performClick()
        // Both conditions are awaited together: the decline line shows, and the button offers
        // Place order again.
        awaitUi { step(sheet) == "Payment declined by the bank" && button(sheet).contains("Place order") }
    }

    private fun checkout(sheet: NutritionCartBottomSheet) =
        (sheet.requireView().findViewById<View>(R.id.genericCartButton) as ViewGroup).getChildAt(1).performClick()

    /**
     * Returns the message strings that Robolectric's ShadowLog captured under the Analytics tag.
     */
    private fun events() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    /** The first row (or a view in it) of the list that shows this text. */
    private fun <T : View> rowOf(list: RecyclerView, text: String, type: Class<T>): T = (0 until list.childCount).map { list.getChildAt(it) }
        .flatMap { row -> listOf(row) + if (row is ViewGroup) descendants(row) else emptyList() }
        .first { type.isInstance(it) && texts(it).contains(text) }.let { type.cast(it)!! }

    /**
     * Depth-first, with each parent listed before its children.
     */
    private fun descendants(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { listOf(it) + if (it is ViewGroup) descendants(it) else emptyList() }

    /** The backend over a copy of its data, changed as the test says. */
    private fun backendWith(change: (File) -> Unit) {
        // A new temporary folder on every call keeps the test's edits out of the source data
        // folder and away from other tests.
        val dir = Files.createTempDirectory("backend").toFile()
        File("stubs/backend/data").copyRecursively(dir)
        change(dir)
        backend.server.stop()
        // The running server is stopped and a new one is started over the edited copy.
        backend.server = BackendStandIn.start(0, dir)
        // Rewrites the api_base_url preference to the new server's base URL. commit writes it
        // before returning, so it is in place before the sheet opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.server.baseUrl).commit()
    }

    @Test
    fun anInactiveMethodIsAskedForAgainAndTheChosenOneIsPaidWithAndTracked() {
        // The user's default method, the saved card, is inactive (status 0).
        backendWith { File(it, "payments.json").run { writeText(readText().replaceFirst("\"status\": 1,", "\"status\": 0,")) } }
        backend.server.setPaymentGatewayPays(true)
        val sheet = openSheet("Multivitamin")
        signInFromSheet(sheet, "9876543210")
        // With its default method inactive, the button names that method and offers to change it
        // instead of placing the order.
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
        // Taps the same option as the new-user test. With the gateway set to pay, the order then
        // reaches the placed step.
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
        val sheet = openSheet("Multivitamin")
        signInFromSheet(sheet, "9876543210")
        awaitUi { button(sheet).contains("Place order") }
        checkout(sheet)
        awaitUi { step(sheet) == "Payment declined by the bank" }
        // No method was changed in this test, so the initiation event carries card as var3.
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
        // A tip of 20 on 648 makes 668.
        awaitUi { rows(sheet).containsAll(listOf("Tip", "₹20.00", "₹668.00")) }
        // The promo ticked is applied to the next pricing: 10% of the items off.
        awaitUi { rows(sheet).contains("FIT10: 10% off, up to ₹300") }
        rowOf(rv, "FIT10: 10% off, up to ₹300", android.widget.CheckBox::class.java).performClick()
        // 10% of the 599 item total is 59.90, well under the 300 cap, and 668 − 59.90 = 608.10.
        awaitUi { rows(sheet).containsAll(listOf("Promo FIT10", "-₹59.90", "₹608.10")) }
        // Clearing asks first: cancelled, the cart stays; confirmed, it is emptied.
        sheet.requireView().findViewById<View>(R.id.clearCart).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // Checked at once without waiting: the negative button only dismisses the dialog and
        // leaves the cart unchanged.
        assertTrue(rows(sheet).contains("₹608.10"))
        sheet.requireView().findViewById<View>(R.id.clearCart).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUi { texts(sheet.requireView()).contains("Your cart is empty") }
        // Checks that the manager's own request data is empty too, not only the sheet's view.
        assertTrue(runBlocking { NutritionCartManager.getCartRequestData() }.items.isNullOrEmpty())
    }
}
