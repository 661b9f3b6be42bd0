package com.library.zomato.ordering.searchv14

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoSuggestionV14FragmentTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        // Dropping the static instance makes the next use open the database afresh, so no earlier
        // test's instance carries over.
        RecentSearchesDB.instance = null
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
    }

    /** The home search bar opens the search; its intent starts the suggestions screen. */
    private fun openSearchFromHome(): AutoSuggestionV14Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { page(home) != null }
        home.findViewById<VSearchBar>(R.id.tabs_search_bar).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AutoSuggestionV14Activity::class.java.name, intent.component!!.className)
        // The screen is built from the intent home started, so it receives what the search bar put
        // in it.
        val search = Robolectric.buildActivity(AutoSuggestionV14Activity::class.java, intent).setup().get()
        // The blank state is asked for 100 ms after the page's view stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return search
    }

    private fun list(activity: AutoSuggestionV14Activity): View = activity.findViewById(R.id.search_recyclerview)

    private fun type(activity: AutoSuggestionV14Activity, text: String) {
        // Setting the bar's text acts like typing, which triggers the suggestion request.
        activity.findViewById<VSearchBar>(R.id.search_edit_text).text = text
    }

    /**
     * Returns the first TextView whose whole text equals the given text, searching depth-first. It
     * returns null when none matches, which the awaits use as "not there yet".
     */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun typingShowsSuggestionsAndATappedOneOpensItsLinkAndIsKeptAsRecent() {
        val search = openSearchFromHome()
        // The blank state: the backend's best-rated restaurants.
        awaitUi { texts(list(search)).contains("Dosa Point\nSouth Indian, 4.5") }

        type(search, "biry")
        awaitUi { texts(list(search)).contains("Chicken Biryani\nDish") }
        // Restaurants come before dishes. Each row's text is the name and subtitle on two lines.
        assertEquals(listOf("Biryani House\nRestaurant, North Indian", "Biryani Blues\nRestaurant, Hyderabadi",
            "Chicken Biryani\nDish", "Veg Biryani\nDish", "Mutton Biryani\nDish"), texts(list(search)))

        row(list(search), "Biryani House\nRestaurant, North Indian")!!.performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("ordering://menu?res_id=101", opened.dataString)

        // Cleared, the blank state leads with the recent search, which opens its link again.
        type(search, "")
        // The recent row is found by its name alone. Unlike a suggestion, it has no subtitle line.
        awaitUi { texts(list(search)).take(2) == listOf("Recent searches", "Clear") && row(list(search), "Biryani House") != null }
        row(list(search), "Biryani House")!!.performClick()
        assertEquals("ordering://menu?res_id=101", shadowOf(search).nextStartedActivity.dataString)
    }

    @Test
    fun textWithoutSuggestionsSaysSoAndClearDeletesTheRecentSearches() {
        val search = openSearchFromHome()
        awaitUi { texts(list(search)).isNotEmpty() }
        type(search, "zzz")
        // With no match, the list holds only the single message row quoting the query.
        awaitUi { texts(list(search)) == listOf("No suggestions for \"zzz\"") }

        type(search, "dosa")
        awaitUi { texts(list(search)).contains("Dosa Point\nRestaurant, South Indian") }
        row(list(search), "Masala Dosa\nDish")!!.performClick()
        // A dish opens a search link with its name form-encoded, so the space becomes "+".
        assertEquals("ordering://search?q=Masala+Dosa", shadowOf(search).nextStartedActivity.dataString)
        type(search, "")
        awaitUi { row(list(search), "Masala Dosa") != null }

        row(list(search), "Clear")!!.performClick()
        // Idling runs the work posted by the Clear tap before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(texts(list(search)).contains("Recent searches"))
        // Gone from the device too: a new screen starts without them.
        val again = Robolectric.buildActivity(AutoSuggestionV14Activity::class.java, Intent(search, AutoSuggestionV14Activity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        awaitUi { texts(list(again)).contains("Dosa Point\nSouth Indian, 4.5") }
        assertTrue(texts(list(again)).none { it == "Recent searches" })
    }
}
