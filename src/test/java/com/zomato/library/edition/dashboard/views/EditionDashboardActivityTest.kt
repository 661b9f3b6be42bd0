/*
 * Opens the card dashboard either from its deep link or, as a user would, from the home screen's
 * Delivery feed, and checks what it loads from the backend rule's server. The fragment is found by
 * its class's simple name used as a tag, and its adapter items are read as models. Transaction
 * rows become views only after the test measures and lays out the list, and laying out is also
 * what makes the next page load. The last test stops the server so the load fails, restarts it,
 * and checks that a tap on the error overlay loads again.
 */
package com.zomato.library.edition.dashboard.views

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.edition.api.EditionDeepLinkRouter
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditionDashboardActivityTest {

    @get:Rule
    val backendRule = EditionBackendRule()

    /** The dashboard as the card programme's "lifecycle" link opens it. */
    private fun openDashboard(): EditionDashboardActivity {
        // single() fails the test unless the link maps to exactly one intent.
        val intent = EditionDeepLinkRouter.routeToIntents(RuntimeEnvironment.getApplication(), Uri.parse("app://edition/lifecycle"))!!.single()
        return Robolectric.buildActivity(EditionDashboardActivity::class.java, intent).setup().get()
    }

    /** The dashboard as a user reaches it: the launcher's home, a tap on the Delivery feed's "Edition card" row. */
    private fun openDashboardFromHome(): EditionDashboardActivity {
        // A location is stored first, so the home feed has a place to load for.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var row: View? = null
        // The search runs inside the awaited block, so it is retried until the feed shows a text
        // whose first line is the title.
        awaitUi { row = page(home)?.view?.let { find(it, "Edition card") }; row != null }
        // The text view itself may not be clickable, so the walk climbs parents until it reaches a
        // clickable ancestor, the row.
        while (!row!!.isClickable) row = row!!.parent as View
        row!!.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(EditionDashboardActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(EditionDashboardActivity::class.java, started).setup().get()
    }

    /**
     * Searches depth-first in child order and returns the first match. Only a text's first line is
     * compared, so a multi-line row matches on its title.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.lines().first() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun fragment(activity: EditionDashboardActivity) =
        activity.supportFragmentManager.findFragmentByTag(EditionDashboardFragment::class.java.simpleName) as EditionDashboardFragment

    private fun transactions(fragment: EditionDashboardFragment) =
        fragment.adapter.items.filterIsInstance<EditionTransactionModel>().map { it.title?.text }

    private fun layOut(view: View) {
        // The height bound of 4000 is taller than elsewhere, so more rows of the list bind in one
        // pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    @Test
    fun aFeedRowOpensTheDashboardWithTheCardAndTheMonthsFirstTransactions() {
        val activity = openDashboardFromHome()
        val fragment = fragment(activity)
        awaitUi { transactions(fragment).isNotEmpty() }

        assertEquals("Your card", activity.findViewById<TextView>(R.id.tv_dashboard_page_title).text.toString())
        assertTrue(texts(fragment.snippetView!!).containsAll(listOf("Available limit", "\u20b942,000 of \u20b950,000")))
        val items = fragment.adapter.items
        // The first row is the month switcher, and the second is a horizontal list of 3
        // categories.
        assertEquals("December 2026", (items[0] as EditionSwitcherModel).titleData.text)
        assertEquals(3, (items[1] as HorizontalRvData).horizontalListItems!!.size)
        assertEquals(listOf("Lunch at Cafe Blue", "Metro card top-up", "Dinner at Spice Route"), transactions(fragment))
        // Row views exist only after layout, so the list is laid out before its texts are read.
        // Each transaction shows its title and amount on two lines.
        layOut(fragment.transactionList!!)
        assertTrue(texts(fragment.transactionList!!).contains("Metro card top-up\n\u20b9500"))
    }

    /** Reaching the end of the list loads the month's next page, appended. */
    @Test
    fun endOfTheListLoadsTheNextPage() {
        val fragment = fragment(openDashboard())
        awaitUi { transactions(fragment).isNotEmpty() }
        // Each round lays the list out again, bringing its end into view so the next page loads.
        // The wait ends at 3 + 2 = 5 transactions.
        awaitUi {
            layOut(fragment.transactionList!!)
            transactions(fragment).size == 5
        }
        // The next page's two transactions are appended after the first three.
        assertEquals(listOf("Bookstore", "Cab to airport"), transactions(fragment).drop(3))
    }

    /** With the backend down the dashboard shows the error overlay; a tap on it, once the backend is back, loads the page. */
    @Test
    fun failedLoadShowsTheOverlayWhoseRetryLoadsAgain() {
        // The server is stopped before the dashboard opens, so the first load fails.
        backendRule.server.stop()
        val fragment: EditionDashboardFragment
        try {
            fragment = fragment(openDashboard())
            // Waits until the overlay's data reports type 1.
            awaitUi { fragment.overlay!!.data?.overlayType == 1 }
        } finally {
            // EditionBackendRule keeps one server for the whole run. Restarting in finally means a
            // failed wait does not leave the server down for later tests.
            backendRule.restart()
        }
        val overlay: NitroOverlay<*> = fragment.overlay!!
        assertEquals(View.VISIBLE, overlay.visibility)

        // The server is back by now, so the tap's reload succeeds and the overlay hides.
        overlay.performClick()
        awaitUi { transactions(fragment).isNotEmpty() }
        assertEquals(View.GONE, overlay.visibility)
    }
}
