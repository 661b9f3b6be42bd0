/*
 * Robolectric tests of the Gold tab on the home screen and of the GoldPlanPageActivity it starts.
 * Signed in, selecting the third tab starts the plan page. The test rebuilds that page from the
 * started Intent with a calling activity, checks its rows, takes the lightning deal's plan as the
 * result, and then checks the Gold tab's own feed. Signed out, the same tap starts only the
 * sign-in screen. tapGoldTabRow is a shared helper that repeats the signed-in path but leaves the
 * plan page unopened and taps a named row of the tab's feed.
 */
package com.application.zomato.red.planpage.view

import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consumer.main.user.UserSession
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore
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

@RunWith(RobolectricTestRunner::class)
class GoldPlanPageActivityTest {

    @get:Rule
    val backendRule = BackendRule()

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    fun signedInGoldTabOpensThePlanRowsWhoseOfferTapReturnsItsPlan() {
        // Starts a signed-in session before home is built, so the Gold tab takes the signed-in
        // path.
        UserSession.start(7, "token", null, "Asha", "asha@example.com")
        // A stored location is set before home is built, here and in the tests below.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.home_tabs)
        // Three tabs appear once home has loaded. The Gold tab is index 2.
        awaitUi { tabs.tabCount == 3 }
        tabs.getTabAt(2)!!.select()
        var opened: android.content.Intent? = null
        // Each poll takes the next started Intent and keeps it, and polling stops once it targets
        // GoldPlanPageActivity.
        awaitUi { opened = shadowOf(home).nextStartedActivity; opened?.component?.className == GoldPlanPageActivity::class.java.name }

        // A caller that waits for the plan (as the cart does) opens the same page for a result.
        val controller = Robolectric.buildActivity(GoldPlanPageActivity::class.java, opened)
        // A calling activity makes the page act as started for a result, so the tapped plan
        // becomes its result.
        shadowOf(controller.get()).setCallingActivity(ComponentName(home, HomeActivity::class.java))
        val page = controller.setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.gold_plan_rows)
        // The FAQ row is used as the signal that the page has bound its rows.
        awaitUi { texts(rows).contains("Where does it work?") }
        val shown = texts(rows)
        // Header, tiers, plans (price per month from the plan's months), benefits pager, FAQ; the banner's image.
        assertTrue(shown.containsAll(listOf("Gold", "See plans", "Gold Plus", "Best value", "Gold for 3 months",
            "₹299", "₹100/month", "Free delivery", "On orders above ₹199", "Frequently asked questions", "Can I cancel?")))
        // The lightning deal row shows the 12-month plan and a countdown.
        assertTrue(shown.containsAll(listOf("Lightning deal", "Gold for 12 months", "Ends in 02:00:00")))
        assertEquals(View.VISIBLE, rows.findViewById<View>(R.id.gold_banner_image).visibility)

        rows.findViewById<View>(R.id.gold_lightning_container).performClick()
        awaitUi { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The lightning deal returns plan 3.
        assertEquals(3, shadowOf(page).resultIntent.getIntExtra("plan_selected", 0))

        // Under it, the Gold tab's own page (page type gold_plan): its rows, no error.
        awaitUi { page(home)?.view?.let { texts(it).contains("Gold partner restaurants\nFree delivery and extra offers") } == true }
        assertFalse(texts(home.window.decorView).any { it.startsWith("Something went wrong") })
    }

    @Test
    fun signedOutGoldTabAsksToSignInAndOpensNoPlanPage() {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.home_tabs)
        awaitUi { tabs.tabCount == 3 }
        tabs.getTabAt(2)!!.select()
        val started = ArrayList<String?>()
        // Polls until one activity has started, then idles and drains every further start, so the
        // list holds all starts.
        awaitUi { shadowOf(home).nextStartedActivity?.let { started.add(it.component?.className) }; started.isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        generateSequence { shadowOf(home).nextStartedActivity }.forEach { started.add(it.component?.className) }
        // Exactly one start, the sign-in screen: the plan page is never opened when signed out.
        assertEquals(listOf(ZomatoActivity::class.java.name), started)
    }

    companion object {
        /** Signed in, on home the Gold tab (its plan page left unopened, as once closed), then a tap on the Gold tab's page row titled so. */
        fun tapGoldTabRow(title: String): HomeActivity {
            LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val tabs = home.findViewById<TabLayout>(R.id.home_tabs)
            awaitUi { tabs.tabCount == 3 }
            tabs.getTabAt(2)!!.select()
            // Waits for the plan page start and consumes it without building the page, so home's
            // Gold feed stays in front.
            awaitUi { shadowOf(home).nextStartedActivity?.component?.className == GoldPlanPageActivity::class.java.name }
            // Depth-first search for the first TextView whose first text line equals the title, so
            // multi-line rows match on their heading.
            fun find(view: View): View? = if (view is TextView && view.text.lines().first() == title) view
                else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            // First RecyclerView in the tree, depth-first.
            fun list(view: View): RecyclerView? = view as? RecyclerView
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            var row: View? = null
            awaitUi {
                val feed = page(home)?.view ?: return@awaitUi false
                row = find(feed)
                // If the row is not built yet, scrolling to the last item lets later rows bind
                // before the next poll.
                if (row == null) list(feed)?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
                row != null
            }
            // Climbs from the text to its nearest clickable ancestor, the view that handles the
            // row's tap.
            while (!row!!.isClickable) row = row!!.parent as View
            row!!.performClick()
            return home
        }
    }
}
