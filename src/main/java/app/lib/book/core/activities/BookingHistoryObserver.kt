/*
 * Routes each booking-history result to the history screen. Loading changes nothing. An error
 * hides the progress view and shows the empty state. A success either builds the pager and tabs or
 * appends to them. A null pagerAdapter on the activity marks the first page, and bookingPage
 * counts the pages received.
 */
package app.lib.book.core.activities

import android.view.View
import androidx.lifecycle.Observer
import app.lib.book.core.adapters.BookingHistoryPagerAdapter
import com.zomato.android.book.activities.BookingHistoryActivity
import com.zomato.android.book.models.BookingHistoryResponse
import com.zomato.commons.network.Resource

/**
 * Shows the booking history's pages as they arrive: the first page builds the tabs (upcoming, past), later
 * pages add to them; a failure shows the empty state, which retries.
 */
class BookingHistoryObserver(private val activity: BookingHistoryActivity) : Observer<Resource<BookingHistoryResponse>> {
    override fun onChanged(value: Resource<BookingHistoryResponse>) {
        when (value.status) {
            Resource.Status.LOADING -> Unit
            Resource.Status.ERROR -> {
                activity.progressView.visibility = View.GONE
                BookingHistoryActivity.setupNoContentView(activity)
            }
            Resource.Status.SUCCESS -> {
                // A success with no data is still taken as an empty page, so bookingPage advances
                // either way.
                val page = value.data ?: BookingHistoryResponse()
                val adapter = activity.pagerAdapter
                if (adapter == null) {
                    activity.pagerAdapter = BookingHistoryPagerAdapter(activity.supportFragmentManager, page)
                    activity.viewPager.adapter = activity.pagerAdapter
                    activity.tabsLayout.setupWithViewPager(activity.viewPager)
                } else {
                    adapter.addPage(page)
                }
                activity.bookingPage++
                activity.setContentVisibility(1)
            }
        }
    }
}
