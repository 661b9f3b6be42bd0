/*
 * Checks booking history for a signed-in user against the local backend: bookings are split into
 * Upcoming and Past tabs, and only the user's own bookings show. Cancelling opens a popup that
 * returns its result through an activity result. Delivering that result reloads the history, and
 * the cancelled booking moves to Past.
 */
package com.zomato.android.book.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import lib.common.utils.helpers.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookingHistoryTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Selects the tab and idles the looper so the pager creates its page, then asks the adapter
     * for the fragment at that position and reads every text in its view.
     */
    private fun tabTexts(activity: BookingHistoryActivity, tab: Int): List<String> {
        activity.viewPager.currentItem = tab
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = activity.pagerAdapter.instantiateItem(activity.viewPager, tab) as androidx.fragment.app.Fragment
        return texts(page.requireView())
    }

    /** Opened as the restaurant page's navigator opens it (no extras), for the signed-in user. */
    private fun openHistory(): BookingHistoryActivity {
        // The stored uid makes this user the signed-in one; the list is filtered to their
        // bookings.
        Prefs.putInt("uid", 7)
        // Built without extras, the way the restaurant page's navigator opens it.
        val activity = Robolectric.buildActivity(BookingHistoryActivity::class.java).setup().get()
        // The pager becomes visible only after the bookings load.
        awaitUi { activity.viewPager.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun theUsersBookingsAreListedUnderUpcomingAndPast() {
        val activity = openHistory()
        assertEquals(View.GONE, activity.progressView.visibility)
        assertEquals(listOf("Upcoming", "Past"), (0 until 2).map { activity.tabsLayout.getTabAt(it)!!.text.toString() })
        val upcoming = tabTexts(activity, 0)
        // The full text list is the failure message, so a miss shows what was rendered.
        assertTrue(upcoming.toString(), upcoming.contains("Biryani House") && upcoming.contains("2026-12-20, 20:00 · 4 guests · confirmed"))
        assertTrue(upcoming.contains("Cancel booking"))
        val past = tabTexts(activity, 1)
        // Past bookings show no cancel action.
        assertTrue(past.toString(), past.contains("Pizza Corner") && !past.contains("Cancel booking"))
        // Another user's booking at the same restaurant is not listed.
        assertFalse(upcoming.contains("2026-12-21, 19:30 · 6 guests · confirmed"))
    }

    @Test
    fun aBookingCancelledWithAReasonMovesToPast() {
        val history = openHistory()
        tabTexts(history, 0)
        (history.pagerAdapter.instantiateItem(history.viewPager, 0) as androidx.fragment.app.Fragment).requireView().findViewWithText("Cancel booking").performClick()
        // The cancel action starts the popup for a result with request code 100.
        val started = shadowOf(history).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        // The popup is built from the intent the history started, so it receives the booking to
        // cancel.
        val popup = Robolectric.buildActivity(PopupActivity::class.java, started.intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val form = popup.findViewById<ViewGroup>(R.id.container)
        val submit = form.findViewWithText("Cancel booking") as Button
        // Submit stays disabled until a reason is chosen.
        assertFalse(submit.isEnabled)
        val reasons = form.findAll(RadioButton::class.java)
        assertEquals(listOf("Change of plans", "Booked elsewhere", "Running late"), reasons.map { it.text.toString() })
        // Chooses the second reason.
        reasons[1].performClick()
        submit.performClick()
        awaitUi { popup.isFinishing }
        // A successful submit finishes the popup with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)

        // Hands the popup's result back to the history, which triggers the reload waited for next.
        shadowOf(history).receiveResult(started.intent, Activity.RESULT_OK, null)
        awaitUi { history.viewPager.visibility == View.VISIBLE && history.pagerAdapter != null }
        assertTrue(tabTexts(history, 0).contains("No bookings yet"))
        assertTrue(tabTexts(history, 1).contains("2026-12-20, 20:00 · 4 guests · cancelled"))
    }

    /**
     * Returns the first view whose text matches under this view, and throws when none does.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    /**
     * Depth-first, and this view is checked before its children; once a view matches, its children
     * are not searched.
     */
    private fun <T : View> View.findAll(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findAll(type) }
        else -> emptyList()
    }
}
