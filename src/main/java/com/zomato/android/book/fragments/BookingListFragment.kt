/*
 * Renders one booking-history tab from what the host BookingHistoryActivity's pagerAdapter holds.
 * The tab index in the arguments picks the list, and each booking becomes a text row. A booking
 * that still has cancel reasons gets a button that opens PopupActivity in flow 0 under request
 * code 100. The host must be BookingHistoryActivity, or the cast fails, and newInstance is where
 * the tab argument is set.
 */
package com.zomato.android.book.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.application.zomato.R
import com.zomato.android.book.activities.BookingHistoryActivity
import com.zomato.android.book.activities.PopupActivity
import com.zomato.android.book.models.BookingDetails

/**
 * One tab of the booking history (0 upcoming, 1 past): a row per booking, with "Cancel booking" where the
 * booking may still be cancelled (the cancel form, whose success reloads the history), and "More" while
 * further pages remain.
 */
class BookingListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val activity = requireActivity() as BookingHistoryActivity
        // Before the adapter exists, the tab shows an empty ScrollView instead of rows.
        val adapter = activity.pagerAdapter ?: return ScrollView(context)
        val bookings = adapter.bookings(requireArguments().getInt(ARG_TAB))
        if (bookings.isEmpty()) list.addView(TextView(context).apply { setText(R.string.book_no_bookings) })
        bookings.forEach { list.addView(row(it)) }
        if (adapter.hasMore) {
            list.addView(Button(context).apply {
                text = "More"
                // The click only calls loadBookingHistory on the activity; this handler touches
                // none of the rows itself.
                setOnClickListener { activity.loadBookingHistory() }
            })
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun row(booking: BookingDetails): View {
        val context = requireContext()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
        }
        row.addView(TextView(context).apply { text = booking.resName })
        row.addView(TextView(context).apply {
            // Example: for 4 people with status "Confirmed", this reads "<date>, <time> · 4 guests
            // · Confirmed".
            text = "${booking.date}, ${booking.time} · ${booking.people} guests · ${booking.status}"
        })
        val reasons = booking.cancelReasons
        // Null cancel reasons mean the booking can no longer be cancelled, so no button is added.
        if (reasons != null) {
            row.addView(Button(context).apply {
                setText(R.string.book_cancel_booking)
                setOnClickListener {
                    val intent = Intent(context, PopupActivity::class.java)
                        .putExtra("flow", 0)
                        .putExtra("cancel_reasons", reasons)
                        .putExtra("order_id", booking.orderId.toString())
                    // Started from the activity rather than the fragment, so request code 100 and
                    // the cancel result arrive in the activity's onActivityResult.
                    requireActivity().startActivityForResult(intent, 100)
                }
            })
        }
        return row
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: Int) = BookingListFragment().apply { arguments = Bundle().apply { putInt(ARG_TAB, tab) } }
    }
}
