package com.library.zomato.ordering.searchv14

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import backend.BackendRule
import backend.BackendStandIn
import java.io.File
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.searchv14.db.RecentSearchesDB
import com.zomato.ui.lib.molecules.VSearchBar
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SearchV14FragmentTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        // Dropping the shared recent-searches instance before each test keeps searches saved by
        // one test from showing in the next.
        RecentSearchesDB.instance = null
        // The location decides which city's restaurants the backend returns, and every expected
        // row below assumes this one.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
    }

    private fun results(activity: SearchV14Activity): View = activity.findViewById(R.id.search_recyclerview)
    private fun overlay(activity: SearchV14Activity): View = activity.findViewById(R.id.searchNitroOverlay)

    /**
     * Walks depth-first with children in index order, so the first TextView whose whole text
     * matches wins; it returns null when nothing matches, and callers turn that into a failure
     * with !!.
     */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Opens the results page directly from a view intent, skipping home and the suggestion screen;
     * setup takes the activity through create, start and resume.
     */
    private fun open(link: String) = Robolectric.buildActivity(SearchV14Activity::class.java,
        Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get()

    @Test
    fun typedSearchShowsResultsForTheLocationLoadsMoreAndOpensARestaurantsMenu() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The search bar is tapped only once the home page has loaded, otherwise the click has
        // nothing to start.
        awaitUi { page(home) != null }
        home.findViewById<VSearchBar>(R.id.tabs_search_bar).performClick()
        // The suggestion screen is built from the exact intent that home started, so it gets
        // whatever the search bar click put in it.
        val search = Robolectric.buildActivity(AutoSuggestionV14Activity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Advances the main looper's clock by 200 ms so work posted with a delay at start runs
        // before text is typed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val box = search.findViewById<VSearchBar>(R.id.search_edit_text)
        box.text = "o"
        // Submitting with the done action, rather than picking a suggestion, is what should start
        // the results page, checked next.
        box.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val started = shadowOf(search).nextStartedActivity
        assertEquals(SearchV14Activity::class.java.name, started.component!!.className)

        val resultsPage = Robolectric.buildActivity(SearchV14Activity::class.java, started).setup().get()
        // Bandra West is in Mumbai: its restaurants whose name, cuisine or dishes hold "o", two a
        // page; the list's end asks for the next page.
        awaitUi { texts(results(resultsPage)).contains("Dosa Point\nSouth Indian, 4.5") }
        // Only restaurant cards put a newline between name and cuisine with rating, so the filter
        // drops headers and other texts; the list order is the on-screen order.
        assertEquals(listOf("Biryani House\nNorth Indian, 4.3", "Pizza Corner\nItalian, 4.0", "Dosa Point\nSouth Indian, 4.5"),
            texts(results(resultsPage)).filter { it.contains("\n") })
        assertEquals(View.GONE, overlay(resultsPage).visibility)
        // The rendered event's numbered values each at their number: the row count is value 3.
        val rendered = ShadowLog.getLogsForTag("Analytics").map { it.msg }.first { it.startsWith("SearchResultRendered") }.split(" ")
        // The message is split on single spaces, so an empty value still leaves an element and
        // later values keep their positions; elements 3 to 6 are compared.
        assertEquals(listOf("o", "SEARCH", "", ""), rendered.subList(3, 7))

        row(results(resultsPage), "Biryani House\nNorth Indian, 4.3")!!.performClick()
        // Tapping the first card starts an activity whose data is that restaurant's menu link
        // carrying its id.
        assertEquals("ordering://menu?res_id=101", shadowOf(resultsPage).nextStartedActivity.dataString)
    }

    @Test
    fun noResultsAndFailureShowTheirMessageAndATapRetries() {
        val none = open("ordering://search?q=zzz")
        // A query that matches nothing shows the overlay with a message quoting the query.
        awaitUi { overlay(none).visibility == View.VISIBLE && texts(overlay(none)).contains("No results for \"zzz\"") }

        // The backend down: the page says so; a tap once it is back loads the results.
        val port = backend.server.port
        backend.server.stop()
        val failed = open("ordering://search?q=Biryani")
        awaitUi { texts(overlay(failed)).contains("Could not load the results. Tap to try again.") }
        // Restarted on the saved port with the stub data directory and stored back on the rule.
        backend.server = BackendStandIn.start(port, File("stubs/backend/data"))
        // The tap on the failure overlay is the retry, now that the backend answers again.
        overlay(failed).performClick()
        awaitUi { texts(results(failed)).contains("Biryani House\nNorth Indian, 4.3") }
        // A successful retry hides the overlay again.
        assertEquals(View.GONE, overlay(failed).visibility)
    }

    @Test
    fun restaurantsThatOnlyServeADishOfTheQueryFollowASeparator() {
        // Here the query matches one restaurant by name and another only through a dish.
        val page = open("ordering://search?q=house")
        awaitUi { texts(results(page)).contains("Pizza Corner\nItalian, 4.0") }
        val adapter = (results(page) as androidx.recyclerview.widget.RecyclerView).adapter as com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
        // The adapter index of the separator is reused as a child index below, which holds only
        // while the list starts at the top and every item up to one past the separator is laid
        // out.
        val separator = adapter.items.indexOfFirst { it is com.library.zomato.ordering.searchv14.viewmodels.ResSeperatorData }
        // The item just before the separator is the name match.
        assertEquals(listOf("Biryani House\nNorth Indian, 4.3"), texts((results(page) as ViewGroup).getChildAt(separator - 1)).filter { it.contains("\n") })
        // The item just after the separator is the restaurant that only serves a matching dish.
        assertEquals(listOf("Pizza Corner\nItalian, 4.0"), texts((results(page) as ViewGroup).getChildAt(separator + 1)).filter { it.contains("\n") })
    }
}
