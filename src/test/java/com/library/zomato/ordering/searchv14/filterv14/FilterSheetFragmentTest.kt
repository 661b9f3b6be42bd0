/*
 * Checks the filter sheet on the search results page against the local backend: opening it from
 * the results list, the rule that Apply is enabled only when the choice differs from the opening
 * state, single-choice rating, and how applied filters reload the results. Applied filters then
 * show as pills in the list, and tapping one removes just that filter, which the reopened sheet
 * reflects. Results are read as card texts from the list, and views are found by exact text with a
 * depth-first walk.
 */
package com.library.zomato.ordering.searchv14.filterv14

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.searchv14.SearchV14Activity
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

@RunWith(RobolectricTestRunner::class)
class FilterSheetFragmentTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() = LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))

    /**
     * Depth-first, children in index order; the first TextView whose whole text matches is
     * returned, or null when there is none.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun list(page: SearchV14Activity): View = page.findViewById(R.id.search_recyclerview)

    /**
     * Keeps only card texts, which put a newline between a restaurant's name and its details.
     */
    private fun results(page: SearchV14Activity) = texts(list(page)).filter { it.contains("\n") }

    private fun openSheet(page: SearchV14Activity): View {
        // Matches by prefix because the label carries a count once filters apply, as in the later
        // check for two.
        find(list(page), texts(list(page)).first { it.startsWith("Filters") })!!.performClick()
        // The sheet is looked up by its tag, and its view is waited for because the fragment is
        // attached asynchronously.
        awaitUi { page.supportFragmentManager.findFragmentByTag("filter_sheet")?.view != null }
        return page.supportFragmentManager.findFragmentByTag("filter_sheet")!!.requireView()
    }

    @Test
    fun appliedFiltersReloadTheResultsAndAPillTakesOneOff() {
        val page = Robolectric.buildActivity(SearchV14Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ordering://search?q=o"))).setup().get()
        // With no filters, the query returns three restaurants.
        awaitUi { results(page).size == 3 }

        var sheet = openSheet(page)
        val apply = sheet.findViewById<View>(R.id.filter_sheet_apply)
        // Apply only once the choice differs from the one the sheet opened with.
        assertFalse(apply.isEnabled)
        find(sheet, "Pure Veg")!!.performClick()
        assertTrue(apply.isEnabled)
        // A second tap undoes the first, so the choice equals the opening one again and Apply is
        // disabled.
        find(sheet, "Pure Veg")!!.performClick()
        assertFalse(apply.isEnabled)
        // A third tap leaves Pure Veg on for the applied set.
        find(sheet, "Pure Veg")!!.performClick()
        // A single choice: the second rating replaces the first.
        find(sheet, "Rating 4.0+")!!.performClick()
        find(sheet, "Rating 4.5+")!!.performClick()
        apply.performClick()

        // Pure Veg with a rating of at least 4.5 leaves a single restaurant.
        awaitUi { results(page) == listOf("Dosa Point\nSouth Indian, 4.5") }
        // The label counts applied keys: veg and rating make two.
        assertTrue(texts(list(page)).contains("Filters (2)"))

        // The applied pill "Rating 4.5+" tapped: that key goes, the veg one stays.
        find(list(page), "Rating 4.5+")!!.performClick()
        // With the rating dropped, only Pure Veg applies and two restaurants remain.
        awaitUi { results(page) == listOf("Pizza Corner\nItalian, 4.0", "Dosa Point\nSouth Indian, 4.5") }
        sheet = openSheet(page)
        // The reopened sheet starts from the applied state: veg on, both ratings off.
        assertEquals(listOf(true, false, false), listOf("Pure Veg", "Rating 4.0+", "Rating 4.5+").map {
            (find(sheet, it) as CompoundButton).isChecked })
    }
}
