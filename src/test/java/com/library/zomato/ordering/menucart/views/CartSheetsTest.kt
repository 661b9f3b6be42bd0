/*
 * Robolectric tests that drive a restaurant's cart page against the fake backend of `BackendRule`,
 * covering the dessert add-on sheet, the location correction prompt and the delivery instructions
 * page. Each cart test starts with `openCart`, which sets the user's location, builds
 * `MenuCartActivity`, waits for the menu and fills the cart through a second `MenuRepoImpl` on the
 * host's shared cart model. It then opens the cart and keeps the `CartFragment` for the helpers.
 * `rows`, `row` and `withText` find views by their text. `idle` drains the main looper so clicks
 * and fragment transactions land before each assert. The last test builds `InstructionsActivity`
 * on its own, without a cart.
 */
package com.library.zomato.ordering.menucart.views

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.shared.res.menu.models.ResMenuSharedModel
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.instructions.view.InstructionsActivity
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.commons.network.Resource
import kotlinx.coroutines.MainScope
import lib.common.utils.network.ResponseCallback
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cart page's sheets and pages: the dessert add-on, the location correction prompt, the delivery instructions page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CartSheetsTest {

    /**
     * JUnit runs this rule around every test; the restaurant 101, dish d1 and the prices asserted
     * below are what the tests expect it to serve.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Set only by `openCart`; a test that reads it without calling `openCart` first fails with
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var host: MenuCartActivity
    private lateinit var fragment: CartFragment

    /** Biryani House's menu host with the user in Bandra, the dishes added through the menu's repository, then its cart page. */
    private fun openCart(vararg dishes: String) {
        // The location is stored before the host is built, and the prompt tests depend on these
        // Bandra coordinates being far from their New Delhi address.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        host = Robolectric.buildActivity(MenuCartActivity::class.java,
            MenuCartActivity.createIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putInt("res_id", 101) }, 0, null)).setup().get()
        // Waits until the menu fragment's view shows "Delivery", so the menu is loaded before a
        // second repository fills the cart.
        awaitUi { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG)?.view?.let { "Delivery" in texts(it) } == true }
        // This repository works on the host's `cartSharedModel`, so dishes added here are the ones
        // the host's cart shows; the stub's `handleMenuRequest` returns false for every request.
        MenuRepoImpl(host.cartSharedModel, object : ResMenuSharedModel {
            override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
        }, MenuDataFetcherImpl(MainScope())).apply {
            fetchMenu()
            // Dishes are added only after `fetchMenu` reports `SUCCESS`.
            awaitUi { getMenuLiveData().value?.status == Resource.Status.SUCCESS }
            dishes.forEach { addItemToCart(it) }
        }
        host.openCart()
        // Without draining the looper the cart fragment's transaction is still pending,
        // `findFragmentByTag` returns null and the cast below throws.
        idle()
        fragment = host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as CartFragment
    }

    /**
     * `texts` reads only the rows the `RecyclerView` has laid out, which is why the class runs on
     * a tall `h2000dp` screen so all of the cart's rows are bound.
     */
    private fun rows(): List<String> = texts(fragment.requireView().findViewById<RecyclerView>(R.id.cart_recycler_view))

    /**
     * Picks the first laid-out child whose text starts with the prefix, so "Craving something
     * sweet?" matches the whole dessert row; if no child matches, `first` throws
     * `NoSuchElementException`.
     */
    private fun row(view: RecyclerView, text: String): View =
        (0 until view.childCount).map { view.getChildAt(it) }.first { v -> texts(v).any { it.startsWith(text) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search for a `TextView` with exactly this text. A miss inside a child becomes
     * null through `runCatching`, so the search moves on to the next sibling. If nothing matches
     * anywhere, `firstNotNullOf` or the `else` branch throws.
     */
    private fun withText(view: View, text: String): View = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i -> runCatching { withText(view.getChildAt(i), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    @Test
    fun theDessertRowOpensTheDessertSheetAndADessertAddedIsPricedInTheCart() {
        // d1 alone prices at ₹250, the item total the next tests wait for.
        openCart("d1")
        awaitUi { rows().any { it.startsWith("Craving something sweet?") } }
        row(fragment.requireView().findViewById(R.id.cart_recycler_view), "Craving something sweet?").performClick()
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag(DessertSuperAddOnFragment.TAG) as DessertSuperAddOnFragment
        assertEquals(listOf("Craving something sweet?", "Add Rasmalai · 90.0", "Add Kulfi · 60.0"), texts(sheet.requireView()))
        // The sheet takes 80% of the screen.
        assertEquals((com.zomato.ui.android.utils.ViewUtils.getScreenHeight() * 0.8).toInt(), sheet.requireView().layoutParams.height)
        withText(sheet.requireView(), "Add Rasmalai · 90.0").performClick()
        // Adding Rasmalai at ₹90 to d1's ₹250 gives the ₹340 item total.
        awaitUi { "Rasmalai" in rows() && "Item total  ₹340" in rows() }
        // Adding a dessert dismisses the sheet.
        assertFalse(sheet.isAdded)
        // Only the desserts not in the cart are offered now.
        row(fragment.requireView().findViewById(R.id.cart_recycler_view), "Craving something sweet?").performClick()
        idle()
        val again = fragment.childFragmentManager.findFragmentByTag(DessertSuperAddOnFragment.TAG) as DessertSuperAddOnFragment
        // Rasmalai, now in the cart, is gone; only Kulfi is offered.
        assertEquals(listOf("Craving something sweet?", "Add Kulfi · 60.0"), texts(again.requireView()))
    }

    @Test
    fun anAddressFarFromTheUserShowsTheLocationPromptWhoseChangeOpensTheAddressSearch() {
        openCart("d1")
        awaitUi { "Item total  ₹250" in rows() }
        // With the user's own location in Bandra, the first pricing shows no prompt.
        assertNull(fragment.childFragmentManager.findFragmentByTag(LocationCorrectionPromptFragment.TAG))
        // The user in Bandra picks the saved address in New Delhi: the priced cart asks to correct it.
        host.cartSharedModel.selectedLocation = AddressResultModel(userAddress = UserAddress(102, "Work", "Connaught Place", 28.6315, 77.2167))
        // Prices the cart again for restaurant 101 with the far address now selected.
        fragment.refreshCart(101, true)
        awaitUi { fragment.childFragmentManager.findFragmentByTag(LocationCorrectionPromptFragment.TAG)?.view?.isShown == true }
        val prompt = fragment.childFragmentManager.findFragmentByTag(LocationCorrectionPromptFragment.TAG) as LocationCorrectionPromptFragment
        val view = prompt.requireView()
        // The second text is the question, built from the address's "Work" title.
        assertEquals("Is Work the right address?", texts(view)[1])
        assertTrue(texts(view).containsAll(listOf("Change address", "Deliver here")))
        // Its peek height is the height of its views, set on the sheet once laid out.
        idle()
        // The prompt's view is hosted in the bottom sheet's container, whose behavior holds the
        // peek height.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        assertTrue(behavior.peekHeight > 0)
        assertEquals(behavior.peekHeight, view.layoutParams.height)

        // The primary button is "Change address".
        view.findViewById<View>(R.id.primaryButton).performClick()
        idle()
        assertFalse(prompt.isAdded)
        // "Change address": the location search screen opens for the cart.
        val started = shadowOf(host).nextStartedActivity
        // The search is started from the host activity, not the fragment.
        assertEquals(LocationStore.ACTION_LOCATION_SEARCH, started.action)
        // The prompt shows once a page: pricing again doesn't bring it back.
        fragment.refreshCart(101, true)
        awaitUi { "Item total  ₹250" in rows() }
        assertNull(fragment.childFragmentManager.findFragmentByTag(LocationCorrectionPromptFragment.TAG))
    }

    @Test
    fun theLocationPromptsOtherButtonAndItsCloseOnlyDismissIt() {
        openCart("d1")
        host.cartSharedModel.selectedLocation = AddressResultModel(userAddress = UserAddress(102, "Work", "Connaught Place", 28.6315, 77.2167))
        fragment.refreshCart(101, true)
        awaitUi { fragment.viewModel!!.cartRepo.cartData?.locationCorrectionPrompt != null }
        val model = fragment.viewModel!!.cartRepo.cartData!!.locationCorrectionPrompt!!
        for (id in listOf(R.id.secondaryButton, R.id.closeButton)) {
            // Each button gets a new prompt from the same model, shown under its own tag, so the
            // previous dismissed one cannot be found instead.
            val prompt = LocationCorrectionPromptFragment.newInstance(model)
            prompt.show(fragment.childFragmentManager, "prompt$id")
            idle()
            prompt.requireView().findViewById<View>(id).performClick()
            idle()
            assertFalse(prompt.isAdded)
            // Neither button starts any activity.
            assertNull(shadowOf(host).nextStartedActivity)
        }
    }

    @Test
    fun anInstructionChosenOnTheInstructionsPageIsSentWithTheCartAndShownOnItsRow() {
        openCart("d1")
        host.cartSharedModel.selectedLocation = AddressResultModel(userAddress = UserAddress(101, "Home", "Bandra", 19.0544, 72.8266))
        fragment.refreshCart(101, true)
        // Waits until the instruction row's action carries the selected address's id, "101", and
        // the row is on screen, so the tap opens the page for this address.
        awaitUi { (fragment.viewModel!!.cartRepo.cartData?.deliveryInstruction?.topRightButton?.clickAction?.actionData
            as? com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction)?.addressId == "101" && "Delivery instructions" in rows() }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.cart_recycler_view)
        withText(row(list, "Delivery instructions"), "Add").performClick()
        // The row's button opens the instructions page for the cart's address.
        awaitUi { shadowOf(fragment.requireActivity()).peekNextStartedActivityForResult() != null }
        val request = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        assertEquals(InstructionsActivity::class.java.name, request.intent.component!!.className)
        // A fragment's request carries its index above the low 16 bits.
        assertEquals(401, request.requestCode and 0xffff)
        // The page is built from the very intent the cart sent.
        val page = Robolectric.buildActivity(InstructionsActivity::class.java, request.intent).setup().get()
        val pageList = page.findViewById<RecyclerView>(R.id.instructions_recycler_view)
        awaitUi { "Leave at the door" in texts(pageList) }
        // Header, title, then the three choices in this order.
        assertEquals(listOf("Delivering to Home", "Delivery instructions", "Leave at the door", "Avoid calling", "Don't ring the bell"),
            texts(pageList))
        withText(pageList, "Avoid calling").performClick()
        // One tap on a choice finishes the page with `RESULT_OK`.
        assertTrue(page.isFinishing)
        val answer = shadowOf(page)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        // The page's answer, handed back to the cart, is priced with it: the row names the instruction.
        shadowOf(host).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
        awaitUi { texts(row(list, "Delivery instructions")).containsAll(listOf("Avoid calling", "Change")) }
        // The chosen row is stored as the key "avoid_calling", not its label.
        assertEquals("avoid_calling", fragment.viewModel!!.cartRepo.deliveryInstructionsHolder.deliveryInstructionData)
    }

    @Test
    fun theInstructionsSheetsTitleFadesAsTheSheetIsPulledDownAndItsCornersSquareWhenExpanded() {
        // The title comes from the "title" extra of the intent.
        val page = Robolectric.buildActivity(InstructionsActivity::class.java,
            InstructionsActivity.createIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putString("title", "Add instructions") })).setup().get()
        val title = page.collapsibleView!!
        assertEquals("Add instructions", (title as android.widget.TextView).text.toString())
        val callback = app.menucart.listeners.BottomSheetCallback(page)
        // A negative slide offset sets alpha to 1 + offset: -0.5 gives 0.5, and -0.95 hides the
        // title; a positive offset such as 0.4 restores full alpha.
        callback.onSlide(page.sheet, -0.5f)
        assertEquals(0.5f, title.alpha, 0.001f)
        assertEquals(View.VISIBLE, title.visibility)
        callback.onSlide(page.sheet, -0.95f)
        assertEquals(View.GONE, title.visibility)
        callback.onSlide(page.sheet, 0.4f)
        assertEquals(1f, title.alpha, 0.001f)
        assertEquals(View.VISIBLE, title.visibility)
        // Reads the top-left corner radius of the sheet's background.
        fun corner() = (page.sheet.background as android.graphics.drawable.GradientDrawable).cornerRadii!![0]
        // The corners are square both before any state change and when expanded; only the
        // collapsed state rounds them.
        assertEquals(0f, corner(), 0f)
        callback.onStateChanged(page.sheet, BottomSheetBehavior.STATE_EXPANDED)
        assertEquals(0f, corner(), 0f)
        callback.onStateChanged(page.sheet, BottomSheetBehavior.STATE_COLLAPSED)
        assertTrue(corner() > 0f)
    }
}
