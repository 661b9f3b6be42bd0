/*
 * Tests the combos page on Robolectric against a fake backend, covering its presenter's query
 * parsing, the dish rows it builds, its handling of results from pages it opened, and its reload
 * when the location changes. Each test opens CombosActivity from a combos deep link. Loading
 * finishes asynchronously, so each test waits with await until the rows it checks are present.
 * Before every test a stored current location is written to shared preferences, so the page has a
 * location to load for.
 */
package app.combos.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.BackendRule
import com.google.gson.Gson
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboDeliveryData
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData
import com.library.zomato.ordering.nitro.combo.ui.CombosActivity
import lib.order.core.ordering.location.LocationStore
import com.library.zomato.ordering.nitro.combo.ui.CombosActivityTest.Companion.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric provides the Android framework on the JVM, and the main looper is shadowed, so
 * activities can be built and driven inside a plain unit test.
 */
@RunWith(RobolectricTestRunner::class)
class CombosPresenterTest {
    /**
     * The rule's fake backend supplies the answers these assertions expect, such as three dishes
     * across two restaurants and the prices listed below.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Builds the location from JSON through Gson, so only the entity name changes between calls;
     * the id 5, subzone type and order-location flag stay fixed.
     */
    private fun location(name: String): ZomatoLocation = Gson().fromJson(
        """{"entity_id": 5, "entity_type": "subzone", "entity_name": "$name", "is_order_location": 1}""", ZomatoLocation::class.java)

    @Before
    fun storeLocation() {
        // commit() writes synchronously, so the location is stored before the test body opens the
        // page on the same thread.
        RuntimeEnvironment.getApplication().getSharedPreferences("location_store", Context.MODE_PRIVATE).edit()
            .putString("current_location", Gson().toJson(location("Bandra West"))).commit()
    }

    /**
     * setup() drives the activity through create, start, resume and visible before returning, but
     * the data load it triggers finishes later, hence the awaits.
     */
    private fun open(query: String) = Robolectric.buildActivity(CombosActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("ordering://combos?$query"))).setup()

    /**
     * Keeps only dish rows; the delivery header and any other row types in the adapter's dataset
     * are filtered out.
     */
    private fun dishes(page: CombosActivity) = page.adapter.getCurrentDataset().filterIsInstance<ComboMenuItemVHData>()
    /**
     * single() fails the test if the dataset has no delivery header or more than one.
     */
    private fun header(page: CombosActivity) = page.adapter.getCurrentDataset().filterIsInstance<ComboDeliveryData>().single()

    @Test
    fun queryParamsSplitIntoPairsTheLastOfAKeyWinningAndAPairWithoutValueEmpty() {
        // The page is opened only so a presenter can be built on it; the presenter's query string
        // is then replaced before each parse.
        val page = open("res_id=101&source=").get()
        val presenter = CombosPresenter(page)
        // Trace: the pairs are read in order, so res_id=101 is stored, mode=delivery is added, and
        // res_id=102 then overwrites 101.
        presenter.queryString = "res_id=101&mode=delivery&res_id=102"
        assertEquals(hashMapOf("res_id" to "102", "mode" to "delivery"), presenter.parseQueryParams())
        // "res_id=" has an empty value and "mode" has no equals sign at all; both are kept with
        // the empty string rather than dropped.
        presenter.queryString = "res_id=&mode"
        assertEquals(hashMapOf("res_id" to "", "mode" to ""), presenter.parseQueryParams())
        // The page's own load ends here, not in the next test's setup.
        await { dishes(page).isNotEmpty() }
    }

    @Test
    fun rowsTakeTheirRestaurantsDiscountPositionsLineCountsAndCustomisationLine() {
        // Two restaurant ids are separated by a comma in one parameter, and their rows end up in
        // one list.
        val page = open("res_id=101,102").get()
        await { dishes(page).isNotEmpty() }
        // The third dish row is only present once the list has been scrolled to its end; the next
        // await waits for exactly three.
        page.binding.recyclerView.scrollToPosition(page.adapter.itemCount - 1)
        await { dishes(page).size == 3 }
        val rows = dishes(page)
        // Position restarts at 0 for each restaurant: two dishes of the first restaurant, then one
        // of the second.
        assertEquals(listOf(0, 1, 0), rows.map { it.position })
        assertEquals(listOf("₹264", "₹144", "₹270"), rows.map { it.discountPrice })
        // Biryani House has a customisable combo, so its rows keep the line; Pizza Corner has none.
        assertEquals(listOf(false, false, true), rows.map { it.isRemoveCustomizationText })
        // The first two rows share their title and description line limits, and every row keeps at
        // least one line of each.
        assertEquals(rows[0].maxTitleLines, rows[1].maxTitleLines)
        assertEquals(rows[0].maxDescriptionLines, rows[1].maxDescriptionLines)
        assertTrue(rows.all { it.maxTitleLines >= 1 && it.maxDescriptionLines >= 1 })
    }

    @Test
    fun resultsOfOpenedPagesClearOrReloadThePage() {
        val page = open("res_id=101").get()
        await { dishes(page).isNotEmpty() }
        val presenter = page.presenter
        // A cancelled request 9999 only clears the state.
        presenter.onActivityResult(9999, Activity.RESULT_CANCELED, null)
        // Cancelling clears the held response and the loading flag without starting a new load.
        assertNull(presenter.response)
        assertFalse(presenter.loading)
        // Result 3 of request 121 loads the first page again, in place of the rows shown.
        presenter.onActivityResult(121, 3, null)
        // loading turns true as soon as the result is handled, while the answer itself arrives
        // later.
        assertTrue(presenter.loading)
        await { !presenter.loading }
        // The reload replaces the shown rows rather than appending to them, leaving two dishes and
        // a single header.
        assertEquals(2, dishes(page).size)
        assertEquals(1, page.adapter.getCurrentDataset().count { it is ComboDeliveryData })
    }

    @Test
    fun aNewLocationReloadsThePageUntilItCloses() {
        val controller = open("res_id=101")
        val page = controller.get()
        await { dishes(page).isNotEmpty() }
        // After the new location is set, the await waits until the header title has taken the new
        // location's name.
        LocationStore.getInstance().setLocation(location("Powai"), true)
        await { header(page).title == "Powai" }

        // Destroying the activity ends its reaction to location changes; loading is forced false
        // so that any reload after this would show up as true.
        controller.pause().stop().destroy()
        page.presenter.loading = false
        LocationStore.getInstance().setLocation(location("Andheri"), true)
        // loading is still false, so the destroyed page did not reload for the second location.
        assertFalse(page.presenter.loading)
    }
}
