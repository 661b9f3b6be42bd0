/*
 * Drives the table-booking flow in Robolectric against the backend that BackendRule provides. A
 * restaurant page's "Book a table" row starts CheckAvailabilityActivity for a result, and each
 * test builds that activity itself from the captured intent. Helpers read and tap RecyclerView
 * rows by their text. They pick a day from the date strip and a party size, then wait with awaitUi
 * until the slot list gets a new adapter. The first test carries the booking result back to the
 * restaurant page and follows it into BookingHistoryActivity. The other two check the seats left
 * after a booking and the session-based variant of the page.
 */
package com.zomato.android.book.checkavailability

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bradalor.navigation.BradalorNavigatorTest.Companion.openFromDiningOut
import app.bradalor.navigation.BradalorNavigatorTest.Companion.openRestaurantPage
import app.bradalor.navigation.BradalorNavigatorTest.Companion.rowTexts
import app.bradalor.navigation.BradalorNavigatorTest.Companion.startedForResult
import app.bradalor.navigation.BradalorNavigatorTest.Companion.tapRow
import app.consumer.main.user.UserSession
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.android.book.R
import com.zomato.android.book.activities.BookingHistoryActivity
import com.zomato.android.book.checkavailability.activity.CheckAvailabilityActivity
import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.MedioCheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.ShawmanCheckAvailabilityFragment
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TableBookingTest {

    /**
     * As a JUnit rule it is applied around every test, so each test's network calls go to the
     * backend it provides.
     */
    @get:Rule
    val backend = BackendRule()

    /** The booking page as the restaurant page's "Book a table" opens it, its slots shown. */
    private fun openBooking(resId: Int): CheckAvailabilityActivity {
        // A "uid" of 7 is written to Prefs before any screen opens, so every screen the helper
        // starts can read it from the start.
        Prefs.putInt("uid", 7)
        val page = openRestaurantPage(resId)
        tapRow(page, "Book a table")
        // Robolectric only records the activity the row starts and does not launch it. The helper
        // therefore rebuilds the booking page from that recorded intent.
        val intent = startedForResult(page).intent
        val activity = Robolectric.buildActivity(CheckAvailabilityActivity::class.java, intent).setup().get()
        // setup() runs create, start and resume, but the party sizes arrive afterwards. The helper
        // returns only once the party-size list has an adapter.
        awaitUi { activity.checkAvailabilityFragment.partySizeList.adapter != null }
        return activity
    }

    /**
     * A RecyclerView binds only the rows it lays out. The helper scrolls to the position and idles
     * the main looper before asking for the view holder, and the !! fails the test if the row is
     * still unbound.
     */
    private fun item(list: RecyclerView, position: Int): TextView {
        list.scrollToPosition(position)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView as TextView
    }

    /**
     * Binds every row in turn and reads its text, so a text's index in the result equals its
     * adapter position.
     */
    private fun items(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { item(list, it).text.toString() }

    /**
     * A text that is not in the list makes indexOf return -1. No view holder exists for -1, so the
     * lookup fails the test.
     */
    private fun item(list: RecyclerView, text: String): TextView = item(list, items(list).indexOf(text))

    private fun tap(list: RecyclerView, text: String) = item(list, text).performClick()

    /**
     * Each child of the date strip is one bookable day.
     */
    private fun dates(fragment: CheckAvailabilityFragment): LinearLayout = fragment.rootView.findViewById(R.id.date_strip)

    /**
     * Gives today's date shifted by offset days, as yyyy-MM-dd in the default calendar. For
     * example, offset 1 is tomorrow, which is the date the history row is checked against.
     */
    private fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)

    /** Picks a day, then a party (each answered with that party's slots). */
    private fun choose(fragment: CheckAvailabilityFragment, dayOffset: Int, party: String) {
        // Each choice replaces the slot list's adapter. The helper keeps the current instance and
        // waits for a different one before going on; without the wait, the next tap could land on
        // the previous slots.
        var slots = fragment.dealSlotList.adapter
        // Child 1 leads to a history entry dated day(1), so child n is the day n days from today.
        dates(fragment).getChildAt(dayOffset).performClick()
        // !== compares identity, so the wait ends on any new adapter, even one with the same
        // slots.
        awaitUi { fragment.dealSlotList.adapter !== slots }
        slots = fragment.dealSlotList.adapter
        tap(fragment.partySizeList, party)
        awaitUi { fragment.dealSlotList.adapter !== slots }
    }

    /** From the launcher: a Dining Out row, its restaurant page, "Book a table", a day, party and time confirmed; the history lists it. */
    @Test
    fun aTableBookedFromADiningOutRowIsListedInBookingHistory() {
        // Opens a signed-in session with user id 101 before the launcher runs, so the booking
        // belongs to that session and appears in its history.
        UserSession.start(101, "token", null, "Asha Rao", "asha@example.com")
        val page = openFromDiningOut("Rooftop Cafe")
        // The first row joins the name and, on a second line, cuisine, rating and cost for two.
        assertEquals("Rooftop Cafe\nCafe · 4.1 · ₹800 for two", rowTexts(page)[0])
        assertTrue(rowTexts(page).contains("Address\nTerrace, 22 Carter Road, Bandra West, Mumbai"))

        tapRow(page, "Book a table")
        val booking = startedForResult(page)
        val activity = Robolectric.buildActivity(CheckAvailabilityActivity::class.java, booking.intent).setup().get()
        // The cast fails the test if this restaurant is shown with any other fragment variant.
        val fragment = activity.checkAvailabilityFragment as MedioCheckAvailabilityFragment
        awaitUi { fragment.partySizeList.adapter != null && fragment.dealSlotList.adapter != null }
        // This restaurant offers 7 days and parties of 1 to 6. Restaurant 101 in the next test
        // offers 14 days and parties up to 8.
        assertEquals(7, dates(fragment).childCount)
        assertEquals((1..6).map { it.toString() }, items(fragment.partySizeList))
        choose(fragment, 1, "4")
        tap(fragment.dealSlotList, "8:00 PM")
        activity.findViewById<View>(R.id.proceed).performClick()
        // The page finishes only after the booking call has answered.
        awaitUi { activity.isFinishing }

        // The page hears the booking made and opens the booking history, which lists it.
        shadowOf(page).receiveResult(booking.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(BookingHistoryActivity::class.java.name, opened.component!!.className)
        val history = Robolectric.buildActivity(BookingHistoryActivity::class.java, opened).setup().get()
        // The pager becomes visible only once the history has loaded.
        awaitUi { history.viewPager.visibility == View.VISIBLE }
        // Page 0 of the pager is the upcoming bookings. Its fragment's view is flattened into a
        // list of texts.
        val upcoming = texts((history.pagerAdapter.instantiateItem(history.viewPager, 0) as androidx.fragment.app.Fragment).requireView())
        // The time chosen as "8:00 PM" is listed as 20:00, next to tomorrow's date and the party
        // of 4. The list itself is the assertion message.
        assertTrue(upcoming.toString(), upcoming.containsAll(listOf("Rooftop Cafe", "${day(1)}, 20:00 · 4 guests · confirmed")))
    }

    @Test
    fun aBookedTimeSeatsOnlyThePartiesTheSeatsLeftHold() {
        val activity = openBooking(101)
        val fragment = activity.checkAvailabilityFragment as MedioCheckAvailabilityFragment
        awaitUi { fragment.dealSlotList.adapter != null }
        assertEquals(14, dates(fragment).childCount)
        assertEquals((1..8).map { it.toString() }, items(fragment.partySizeList))
        // Two guests and the first open time are chosen at first.
        assertEquals(listOf(2, "12:00:00"), listOf(fragment.selectedPartySize, fragment.selectedTime))

        choose(fragment, 1, "6")
        tap(fragment.dealSlotList, "8:00 PM")
        activity.findViewById<View>(R.id.proceed).performClick()
        awaitUi { activity.isFinishing }
        // RESULT_OK is what the restaurant page receives as the sign of a booking made.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The restaurant's 10 seats at 8 PM that day now seat no other party of 6, but one of 4.
        val again = openBooking(101).checkAvailabilityFragment
        awaitUi { again.dealSlotList.adapter != null }
        choose(again, 1, "6")
        // A slot that can't seat the party stays in the list but is disabled.
        assertFalse(item(again.dealSlotList, "8:00 PM").isEnabled)
        choose(again, 1, "4")
        assertTrue(item(again.dealSlotList, "8:00 PM").isEnabled)
    }

    @Test
    fun aSessionRestaurantOffersItsSessionsThenTheirTimesAndConfirmsBeforeBooking() {
        val activity = openBooking(102)
        // Restaurant 102 uses the session-based fragment, which also shows a notice.
        val fragment = activity.checkAvailabilityFragment as ShawmanCheckAvailabilityFragment
        assertEquals("Tables are held for 15 minutes", (fragment.rootView.findViewById<TextView>(R.id.notice)).text)
        assertEquals(7, dates(fragment).childCount)
        // This restaurant's parties run from 2 to 10, with no party of 1.
        assertEquals((2..10).map { it.toString() }, items(fragment.partySizeList))

        tap(fragment.partySizeList, "3")
        // Sessions appear only after a party is picked, and Proceed stays disabled until a time is
        // chosen.
        assertEquals(View.VISIBLE, fragment.sessionList.visibility)
        assertFalse(activity.findViewById<View>(R.id.proceed).isEnabled)
        tap(fragment.sessionList, "Dinner")
        // The slot list gets its adapter only after a session is chosen.
        awaitUi { fragment.dealSlotList.adapter != null }
        // The Dinner session's times are hourly, from 7 PM to 11 PM.
        assertEquals(listOf("7:00 PM", "8:00 PM", "9:00 PM", "10:00 PM", "11:00 PM"), items(fragment.dealSlotList))
        tap(fragment.dealSlotList, "9:00 PM")

        val proceed = activity.findViewById<TextView>(R.id.proceed)
        // The first tap does not book; it only turns the button into a confirmation, whose text is
        // checked next.
        proceed.performClick()
        assertEquals("Confirm booking", proceed.text.toString())
        // The second tap books, and the page finishes with RESULT_OK.
        proceed.performClick()
        awaitUi { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
