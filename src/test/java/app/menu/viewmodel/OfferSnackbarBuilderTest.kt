/*
 * Tests how OfferSnackbarBuilder picks a snackbar state and text for each kind of dish offer as
 * the cart changes. The first test runs the real menu page for restaurant 102 and adds pizzas
 * through its view model. The rest build a CartSharedModel directly: model parses offers JSON and
 * registers each offer's snackbar states under its id, put writes a dish's cart line, states
 * builds the snackbar_states JSON, and shown flattens a result to "state: title". Builder and cart
 * share one model, so each call reads the cart as it stands. Some results, such as animation and
 * each offer's current state, depend on the calls made before.
 */
package app.menu.viewmodel

import android.content.Intent
import android.net.Uri
import android.view.View
import app.commons.utils.BaseGsonParser
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.VoucherOffer
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.library.zomato.ordering.menucart.views.MenuFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import lib.order.client.core.menucart.shared.CartSharedModel
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The menu's offer snackbar: the state and text that an offer's steps give as the cart crosses them. */
@RunWith(RobolectricTestRunner::class)
class OfferSnackbarBuilderTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theCheckoutBarsSnackbarFollowsTheBuyOneGetOneOfferAsPizzasAreAdded() {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=102"))
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, intent).setup().get()
        // Waits until the menu fragment's view shows "Delivery", i.e. the menu has loaded.
        awaitUi { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG)?.view?.let { "Delivery" in texts(it) } == true }
        val page = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        val viewModel = page.menuViewModel as MenuFragmentViewModelImpl
        // The snackbar sits inside the checkout bar's binding.
        val snackbar = page.menuButton.binding.snackbarContainer
        // Only the id is set on a bare row item; the view model works from that id.
        fun add(id: String) = viewModel.onItemAdded(MenuItemData().apply { this.id = id }, 0)

        // After one pizza the offer asks for a second.
        add("p1")
        assertEquals(View.VISIBLE, snackbar.visibility)
        assertTrue(texts(snackbar).toString(), "Add 1 more pizza to get one free" in texts(snackbar))
        add("p2")
        // the cheaper pizza of the pair is free
        assertTrue(texts(snackbar).toString(), "You saved ₹299 on pizzas" in texts(snackbar))
        add("p1")
        // A third pizza starts a new pair, so the text asks for one more.
        assertTrue(texts(snackbar).toString(), "Add 1 more pizza for another free one" in texts(snackbar))
    }

    /**
     * The Unconfined dispatcher runs coroutines started on this scope immediately, in the calling
     * thread.
     */
    private fun model(offersJson: String): CartSharedModel = CartSharedModel(MenuCartInitModel(resId = 101), CoroutineScope(Dispatchers.Unconfined)).apply {
        dishOffers = BaseGsonParser.gson.fromJson(offersJson, Array<Offer>::class.java).toList()
        // Each offer's snackbar states get their offer's id and are appended in JSON order; offers
        // without states are skipped. The last test depends on this order.
        dishOffers!!.forEach { offer -> offer.offerData.snackbarStates?.let { it.offerId = offer.offerData.id; offerSnackBarData.add(it) } }
    }

    /**
     * The whole line list is replaced on each put, so quantity and price are absolute, never added
     * to.
     */
    private fun CartSharedModel.put(id: String, price: Double, quantity: Int, offerId: String? = null) {
        // getOrPut creates the menu dish on the first put only, so its menu price stays the first
        // one given. Later puts change only the cart line's unit_cost, e.g. d1 at 50 then 150
        // keeps 50 in the menu but costs 150 in the cart.
        val dish = menuMap.getOrPut(id) { ZMenuItem().apply { this.id = id; this.price = price } }
        // A null or unknown offer id leaves the dish's offer as it was. Once linked, later puts
        // without an id still carry that offer.
        dishOffers.orEmpty().firstOrNull { it.offerData.id == offerId }?.let { dish.offerData = it.offerData }
        selectedItems[id] = arrayListOf(OrderItem().apply { item_id = id; unit_cost = price; this.quantity = quantity; offerData = dish.offerData })
    }

    /**
     * Each pair becomes one state whose text before "|" is the default snippet and whose text
     * after it, if any, is a plural_text snippet. For example "Pick one|Pick {items_count}" gives
     * both. The prefix and suffix wrap the states so the result can be spliced into an offer's
     * data object.
     */
    private fun states(vararg texts: Pair<String, String>) = texts.joinToString(",", "\"snackbar_states\": {\"states\": [", "]}") { (state, text) ->
        val plural = text.substringAfter("|", "")
        fun snippet(type: String, t: String) = "{\"type\": \"$type\", \"data\": {\"layout_config\": {\"snippet_type\": \"snackbar_snippet_type_1\"}, \"title\": {\"text\": \"$t\"}}}"
        "{\"state\": \"$state\", \"state_data\": [${snippet("default", text.substringBefore("|"))}" +
            (if (plural.isEmpty()) "" else ", " + snippet("plural_text", plural)) + "]}"
    }

    /**
     * A null result prints as "null: null".
     */
    private fun OfferSnackBarData?.shown() = "${this?.newSnackbarState}: ${this?.snackbarSnippetData?.titleData?.text}"

    @Test
    fun aFreebieOffersStepsGiveTheAmountToGoThenTheFreeDishesToPickThenTheNextStep() {
        // Two steps: a 500 subtotal frees one dish and 800 frees two.
        val cart = model("""[{"type": "freebie", "data": {"type": "freebie", "id": "f1",
            "offer_steps": [{"min_order": 500, "quantity_limit": 1}, {"min_order": 800, "quantity_limit": 2}],
            ${states("INITIAL" to "Free dessert", "INTERMEDIATE" to "{amount_to_mov} to go",
                "OFFER_MANUAL_CHANGED" to "Pick one|Pick {items_count}", "UNLOCKED" to "{extra_amount} to the next",
                "UNLOCKED_MAXED_OUT" to "All picked")}}}]""")
        // d4 is registered as the free dish the offer gives.
        cart.freebieItems.add(ZMenuItem().apply { id = "d4"; offerData = cart.dishOffers!![0].offerData })
        val builder = OfferSnackbarBuilder(cart)
        // The free count and subtotal passed are the ones the cart itself computes for freebie
        // offers.
        fun snackbar() = builder.buildOfferSnackbar(null, null, cart.freeFreebieOfferItemCount, cart.subTotalForFreebieOffer, 0.0, 0.0, "f1").shown()

        assertEquals("INITIAL: Free dessert", snackbar())
        cart.put("d2", 200.0, 2)
        // 2 x 200 = 400, and 500 - 400 = 100 to go.
        assertEquals("INTERMEDIATE: 100 to go", snackbar())
        cart.put("d2", 200.0, 3)
        // 3 x 200 = 600 reaches the first step. The one free dish is not yet picked, so the
        // singular default text shows.
        assertEquals("OFFER_MANUAL_CHANGED: Pick one", snackbar())
        // The free dish is added at no cost, linked to f1.
        cart.put("d4", 0.0, 1, "f1")
        // the free dish is taken: the next step's minimum is what is left to add
        assertEquals("UNLOCKED: 200 to the next", snackbar())
        // 4 x 200 = 800 reaches the second step.
        cart.put("d2", 200.0, 4)
        // the last step gives two: one still to pick
        assertEquals("OFFER_MANUAL_CHANGED: Pick one", snackbar())
        cart.put("d4", 0.0, 2, "f1")
        // Both free dishes are taken at the last step.
        assertEquals("UNLOCKED_MAXED_OUT: All picked", snackbar())
        cart.put("d4", 0.0, 0, "f1")
        cart.put("d2", 200.0, 5)
        // With no free dish taken and 5 x 200 = 1000, two remain to pick, so the plural text fills
        // {items_count} with 2.
        assertEquals("OFFER_MANUAL_CHANGED: Pick 2", snackbar())
    }

    @Test
    fun aStepVoucherTellsTheStepReachedTheNextAndAnimatesOnlyWhenItsValueRises() {
        // Three steps: 100 for 10, 200 for 20, 300 for 30.
        val cart = model("""[{"type": "voucher", "data": {"type": "voucher", "id": "v1", "offer_category": "promo",
            "should_animate_snackbar_on_transition": true, "offer_maxed_out_tag": {"title": {"text": "MAX"}},
            "offer_steps": [{"min_order": 100, "value": 10}, {"min_order": 200, "value": 20}, {"min_order": 300, "value": 30}],
            ${states("INITIAL" to "Save more", "INTERMEDIATE" to "{amount_to_mov} for {next_offer_value} off",
                "UNLOCKED_NOT_MAXED_OUT" to "{offer_value} off; {amount_to_mov} for {next_offer_value}",
                "UNLOCKED" to "{offer_value} off; {amount_to_mov} for {next_offer_value}", "UNLOCKED_MAXED_OUT" to "{offer_value} off")}}}]""")
        val offer = cart.dishOffers!![0].offerData as VoucherOffer
        val builder = OfferSnackbarBuilder(cart)
        fun snackbar() = builder.buildOfferSnackbar(null, null, 0, 0.0, 0.0, 0.0, "v1")

        cart.put("d1", 50.0, 1)
        // Subtotal 50: 100 - 50 = 50 to the first step, worth 10.
        assertEquals("INTERMEDIATE: 50 for 10 off", snackbar().shown())
        cart.put("d1", 150.0, 1)
        // Subtotal 150: step one (10) is reached, and 200 - 150 = 50 more reaches step two (20).
        assertEquals("UNLOCKED_NOT_MAXED_OUT: 10 off; 50 for 20", snackbar().shown())
        cart.put("d1", 200.0, 1)
        val unlocked = snackbar()!!
        // Subtotal 200 lands exactly on step two: 300 - 200 = 100 to step three (30).
        assertEquals("UNLOCKED: 20 off; 100 for 30", unlocked.shown())
        // The unlocked value rose from 10 to 20 and the offer allows animation, so this snackbar
        // animates.
        assertTrue(unlocked.shouldAnimate)
        assertFalse("the same step again does not animate", snackbar()!!.shouldAnimate)
        cart.put("d1", 350.0, 1)
        val maxed = snackbar()!!
        // Subtotal 350 passes the last step's 300, so the offer is maxed out.
        assertEquals("UNLOCKED_MAXED_OUT: 30 off", maxed.shown())
        // A maxed-out snackbar carries the offer's maxed-out tag.
        assertEquals("MAX", maxed.tagData?.tagText?.text)
        cart.put("d1", 0.0, 0)
        assertEquals("INITIAL: Save more", snackbar().shown())
        // An empty cart takes the offer back to INITIAL and clears its unlocked step.
        assertEquals(null, offer.currentlyUnlockedOfferStep)
    }

    @Test
    fun buyXGetYCountsFullCyclesUpToItsItemLimit() {
        // One cycle is buy 2 + get 1 = 3 items, and at most 6 items count.
        val cart = model("""[{"type": "bxgy", "data": {"type": "bxgy", "id": "b1", "buy_count": 2, "get_count": 1, "item_limit": 6,
            ${states("INITIAL" to "Buy 2 get 1", "INTERMEDIATE" to "Add {to_get_free_item_count} more",
                "UNLOCKED_NOT_MAXED_OUT" to "Add {to_get_free_item_count} for another", "UNLOCKED" to "Got it",
                "UNLOCKED_MAXED_OUT" to "Most you can get")}}}]""")
        val builder = OfferSnackbarBuilder(cart)
        fun snackbar(count: Int): String {
            cart.put("p1", 100.0, count, "b1")
            // The cart's bxgy items are passed, with no discount items.
            return builder.buildOfferSnackbar(cart.bxGyItems, null, 0, 0.0, 0.0, 0.0, "b1").shown()
        }
        assertEquals("INITIAL: Buy 2 get 1", snackbar(0))
        // 1 item: 3 - 1 = 2 more to finish the cycle.
        assertEquals("INTERMEDIATE: Add 2 more", snackbar(1))
        // 3 items is exactly one full cycle.
        assertEquals("UNLOCKED: Got it", snackbar(3))
        // one past a full cycle: the not-maxed-out text, still reported as intermediate
        assertEquals("INTERMEDIATE: Add 2 for another", snackbar(4))
        // 6 items is two full cycles and reaches the item limit.
        assertEquals("UNLOCKED_MAXED_OUT: Most you can get", snackbar(6))
        // Items beyond the limit stay maxed out.
        assertEquals("UNLOCKED_MAXED_OUT: Most you can get", snackbar(8))
    }

    @Test
    fun aCappedDiscountAsksForItsMinimumOrderThenTellsTheSavingsUpToTheCap() {
        // A 300 minimum order, with savings capped at 60.
        val cart = model("""[{"type": "percentage", "data": {"type": "percentage", "id": "p1", "min_order": 300, "max_amount": 60,
            ${states("INITIAL" to "20% off", "INTERMEDIATE" to "replaced", "UNLOCKED" to "You save {saved_amount}", "UNLOCKED_MAXED_OUT" to "You save the most: {saved_amount}")}}}]""")
        val builder = OfferSnackbarBuilder(cart)
        // The price is both the subtotal and the single line's cost; applied is the discount the
        // line reports.
        fun snackbar(price: Double, applied: Double?): String {
            cart.put("x1", price, 1, "p1")
            (cart.selectedItems["x1"]!![0].offerData as com.library.zomato.ordering.data.MaxAmountOffer).discountApplied = applied
            return builder.buildOfferSnackbar(null, cart.discountItems, 0, 0.0, price, price - (applied ?: 0.0), "p1").shown()
        }
        // 200 is below 300, so 300 - 200 = 100 is asked for. This text comes from the builder, not
        // from the INTERMEDIATE state given in the JSON.
        assertEquals("INTERMEDIATE: Add 100 more to unlock this offer", snackbar(200.0, 40.0))
        // The minimum is reached, but with no discount applied the offer stays INITIAL.
        assertEquals("INITIAL: 20% off", snackbar(300.0, null))
        // 50 saved is below the cap of 60.
        assertEquals("UNLOCKED: You save 50", snackbar(250.0 + 50.0, 50.0))
        // 60 saved equals the cap.
        assertEquals("UNLOCKED_MAXED_OUT: You save the most: 60", snackbar(400.0, 60.0))
    }

    @Test
    fun theSnackbarShownIsTheFirstOfferNotYetUnlocked() {
        // The voucher needs 100; the freebie needs 500.
        val cart = model("""[{"type": "min_order", "data": {"type": "voucher", "id": "v1", "min_order": 100,
            ${states("INITIAL" to "Flat off above 100", "INTERMEDIATE" to "{amount_to_mov} for flat off", "UNLOCKED" to "Flat off applied")}}},
            {"type": "freebie", "data": {"type": "freebie", "id": "f1", "offer_steps": [{"min_order": 500, "quantity_limit": 1}],
            ${states("INITIAL" to "Free dessert", "INTERMEDIATE" to "{amount_to_mov} to a free dessert")}}}]""")
        val builder = OfferSnackbarBuilder(cart)
        cart.put("d2", 50.0, 1)
        // computeSnackbar reads the cart itself. Subtotal 50 is below the voucher's 100, so 100 -
        // 50 = 50 is shown.
        assertEquals("INTERMEDIATE: 50 for flat off", builder.computeSnackbar().shown())
        cart.put("d2", 200.0, 1)
        // the voucher has just been unlocked: it says so
        assertEquals("UNLOCKED: Flat off applied", builder.computeSnackbar().shown())
        cart.put("d2", 250.0, 1)
        // it stays unlocked: the freebie, still to reach, is shown
        assertEquals("INTERMEDIATE: 250 to a free dessert", builder.computeSnackbar().shown())
        // Each registered offer keeps its own current state, in registration order.
        assertEquals(listOf("UNLOCKED", "INTERMEDIATE"), cart.offerSnackBarData.map { it.currentState })
    }
}
