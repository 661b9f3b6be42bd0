/*
 * Checks how the check-availability page is chosen and how the Medio page fills party sizes and
 * times. The activity is started with restaurant data, a source, and optionally a booking being
 * changed. The first test only creates the activity to see which fragment the restaurant's booking
 * setup selects. The others load restaurant 101's Medio page, replace its tracker's slots with one
 * day built for the test, and call populateSlotsForDate with a range. They then check the party
 * list, the preselected party and time, the no-party view, and the proceed button. A booking being
 * changed starts from its own party and time.
 */
package com.zomato.android.book.checkavailability

import android.content.Intent
import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.android.book.R
import com.zomato.android.book.checkavailability.activity.CheckAvailabilityActivity
import com.zomato.android.book.checkavailability.fragments.BookATableCheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.DimmiCheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.MedioCheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.ShawmanCheckAvailabilityFragment
import com.zomato.android.book.checkavailability.fragments.TableFinderFragment
import com.zomato.android.book.checkavailability.fragments.ZBookCheckAvailabilityFragment
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.android.book.models.BookingDetails
import com.zomato.android.book.models.DateSlot
import com.zomato.zdatakit.restaurantModals.DealSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.app.book.core.adapters.DealSlotAdapter
import shared.app.book.core.adapters.PartySlotAdapter
import shared.app.book.core.data.DateRange
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CheckAvailabilityRulesTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The source defaults to a plain table change; a null restaurant or booking is still put as an
     * extra.
     */
    private fun intent(res: BookingItemModelData?, source: String = "tr_change", details: BookingDetails? = null) =
        Intent(RuntimeEnvironment.getApplication(), CheckAvailabilityActivity::class.java)
            .putExtra("res", res).putExtra("source", source).putExtra("booking_details", details)

    @Test
    fun theRestaurantsWayOfBookingPicksThePage() {
        // Creating the activity is enough to pick the fragment, so start and resume are skipped.
        fun page(res: BookingItemModelData) = Robolectric.buildActivity(CheckAvailabilityActivity::class.java, intent(res)).create().get().checkAvailabilityFragment
        // Restaurant id 0 gets the table finder whatever the provider.
        assertTrue(page(BookingItemModelData(0, mezzoProvider = "SHAWMAN")) is TableFinderFragment)
        // Medio support goes before the provider.
        assertTrue(page(BookingItemModelData(101, isMedioSupport = true, mezzoProvider = "DIMMI")) is MedioCheckAvailabilityFragment)
        assertTrue(page(BookingItemModelData(101, mezzoProvider = "ZOMATO_BOOK")) is ZBookCheckAvailabilityFragment)
        assertTrue(page(BookingItemModelData(101, mezzoProvider = "BOOKATABLE")) is BookATableCheckAvailabilityFragment)
        assertTrue(page(BookingItemModelData(101, mezzoProvider = "DIMMI")) is DimmiCheckAvailabilityFragment)
        // Exact class equality, so a subclass of the fallback page would not pass.
        assertEquals(ShawmanCheckAvailabilityFragment::class.java, page(BookingItemModelData(101, mezzoProvider = "OTHER")).javaClass)
    }

    /** Restaurant 101's page (its own slots), loaded. */
    private fun medioPage(details: BookingDetails? = null): MedioCheckAvailabilityFragment {
        val res = BookingItemModelData(101, "Biryani House", isMedioSupport = true)
        val activity = Robolectric.buildActivity(CheckAvailabilityActivity::class.java,
            intent(res, if (details != null) "modify" else "tr_change", details)).setup().get()
        val fragment = activity.checkAvailabilityFragment as MedioCheckAvailabilityFragment
        // The slot list gets its adapter only once loading finishes.
        awaitUi { fragment.dealSlotList.adapter != null }
        return fragment
    }

    /**
     * Replaces the tracker's slots with one day at the fragment's booking date, formatted as year,
     * month and day; each slot shows the first five characters of its time, so 12:30:00 shows as
     * 12:30.
     */
    private fun day(fragment: MedioCheckAvailabilityFragment, vararg slots: Pair<String, Int>) {
        fragment.tracker.dateSlots = arrayListOf(DateSlot(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fragment.bookingDate),
            ArrayList(slots.map { DealSlot(it.first, it.first.substring(0, 5), it.second) })))
    }

    @Test
    fun partySizesFollowTheDaysRangeAndTheFirstOpenTimeIsChosen() {
        val fragment = medioPage()
        // The first slot is given 0 and the other two 1, so the first open time is 12:30:00.
        day(fragment, "12:00:00" to 0, "12:30:00" to 1, "13:00:00" to 1)
        // With no time chosen before, the first open one is chosen.
        fragment.preselectedTime = null
        // A range from 1 to 4 people gives parties 1, 2, 3 and 4.
        fragment.populateSlotsForDate(DateRange(fragment.bookingDate, 1, 4))
        val parties = fragment.partySizeList.adapter as PartySlotAdapter
        assertEquals(listOf(1, 2, 3, 4), parties.items.map { it.partySize })
        // Position 1 holds size 2, the wanted size, and the time is the first open one.
        assertEquals(listOf(1, "12:30:00"), listOf(parties.selectedPosition, fragment.selectedTime))
        // The time list's selection is at 12:30:00's position.
        assertEquals(1, (fragment.dealSlotList.adapter as DealSlotAdapter).selectedPosition)
        // With both a party and a time chosen, proceed is enabled.
        assertTrue(fragment.rootView.findViewById<View>(R.id.proceed).isEnabled)

        // A range without the wanted size (2) chooses no party: no booking yet.
        fragment.populateSlotsForDate(DateRange(fragment.bookingDate, 3, 5))
        // The party list follows the new range: 3, 4 and 5.
        assertEquals(listOf(3, 4, 5), (fragment.partySizeList.adapter as PartySlotAdapter).items.map { it.partySize })
        assertFalse(fragment.isPartySizeSelected)
        assertFalse(fragment.rootView.findViewById<View>(R.id.proceed).isEnabled)

        // A day without slots offers no party.
        fragment.tracker.dateSlots = arrayListOf()
        fragment.populateSlotsForDate(DateRange(fragment.bookingDate, 1, 4))
        assertEquals(View.VISIBLE, fragment.noPartySizeView.visibility)
        assertEquals(View.GONE, fragment.partySizeList.visibility)
    }

    @Test
    fun aBookingBeingChangedStartsFromItsPartyAndTime() {
        // Today's booking at 19:30 for four people is being changed.
        val fragment = medioPage(BookingDetails(5001, date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(java.util.Date()),
            time = "19:30", people = 4, status = "confirmed"))
        // The booking's time is matched in its seconds form, 19:30:00.
        assertEquals(listOf(4, "19:30:00"), listOf(fragment.selectedPartySize, fragment.selectedTime))
        // Size 4 is the fourth entry in the party list, at position 3.
        assertEquals(3, (fragment.partySizeList.adapter as PartySlotAdapter).selectedPosition)
    }
}
