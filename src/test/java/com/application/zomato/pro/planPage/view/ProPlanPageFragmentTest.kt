/*
 * Robolectric tests of the pro plan page as shown inside ProHomePageActivity. Plans are read as
 * the texts in the recycler container that start with "Gold for". The first test waits for both
 * pages of plans, checks the header and the bottom buttons, and checks that the primary button
 * returns a plan. The second starts with the backend stopped, checks the error overlay, then
 * restarts the backend on the same port and taps the overlay to load again.
 */
package com.application.zomato.pro.planPage.view

import android.app.Activity
import android.view.View
import backend.BackendRule
import backend.BackendStandIn
import com.application.zomato.R
import com.application.zomato.pro.homepage.view.ProHomePageActivity
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProPlanPageFragmentTest {

    @get:Rule
    val backendRule = BackendRule()

    private fun open(initModel: ProHomePageInitModel) = Robolectric.buildActivity(
        ProHomePageActivity::class.java, ProHomePageActivity.newIntent(RuntimeEnvironment.getApplication(), initModel)
    ).setup().get()

    /**
     * Keeps only the plan rows, each shown as title and subtitle joined by a newline.
     */
    private fun plans(activity: Activity) = texts(activity.findViewById(R.id.recycler_container)).filter { it.startsWith("Gold for") }

    @Test
    fun pageLoadsItsPlansThenTheNextPageAndItsButtonReturnsThePlan() {
        val page = open(ProHomePageInitModel(startedForResult = true))
        awaitUi { plans(page).size == 3 }
        // The first page's two plans, then the third as the list's footer asks for the next page.
        assertEquals(listOf("Gold for 3 months\n₹299 (₹100/month)", "Gold for 6 months\n₹499 (₹83/month)",
            "Gold for 12 months\n₹899 (₹75/month)"), plans(page))
        assertEquals("Gold", page.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        assertTrue(texts(page.findViewById(R.id.bottom_container)).containsAll(listOf("Join Gold", "Have a code?")))

        page.findViewById<View>(R.id.primary_button_layout).performClick()
        awaitUi { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The primary button finishes the activity with plan 2 in "plan_selected".
        assertEquals(2, shadowOf(page).resultIntent.getIntExtra("plan_selected", 0))
    }

    @Test
    fun aFailedPageShowsTheErrorOverlayWhoseTapLoadsItAgain() {
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        val port = backendRule.server.port
        backendRule.server.stop()
        val page = open(ProHomePageInitModel())
        val overlay = page.findViewById<View>(R.id.overlay)
        awaitUi { texts(overlay).contains(page.getString(R.string.pro_plan_page_load_failed)) }
        assertEquals(emptyList<String>(), plans(page))

        // A new server on the same port, serving the files under stubs/backend/data.
        backendRule.server = BackendStandIn.start(port, File("stubs/backend/data"))
        // Tapping the overlay retries the load. Once plans appear, the overlay is hidden.
        overlay.performClick()
        awaitUi { plans(page).isNotEmpty() }
        assertEquals(View.GONE, overlay.visibility)
    }
}
