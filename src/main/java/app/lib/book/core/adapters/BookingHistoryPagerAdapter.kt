/*
 * Merges every fetched booking-history page into two lists, upcoming and past, behind a fixed
 * two-tab pager. Each tab fragment gets only its position, and bookings exposes the list for a
 * tab.
 */
package app.lib.book.core.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.application.zomato.R
import com.zomato.android.book.fragments.BookingListFragment
import com.zomato.android.book.models.BookingDetails
import com.zomato.android.book.models.BookingHistoryResponse
import lib.common.utils.helpers.ResourceUtils

/** The booking history's two tabs, upcoming and past bookings, gathered from the pages fetched so far. */
class BookingHistoryPagerAdapter(fm: FragmentManager, first: BookingHistoryResponse) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val upcoming = ArrayList<BookingDetails>()
    val past = ArrayList<BookingDetails>()
    var hasMore = false
        private set

    init {
        addPage(first)
    }

    /**
     * This appends rather than replaces, so each page must be added once and in order; hasMore
     * reflects only the latest page.
     */
    fun addPage(page: BookingHistoryResponse) {
        page.upcoming?.let { upcoming.addAll(it) }
        page.past?.let { past.addAll(it) }
        hasMore = page.hasMore
        notifyDataSetChanged()
    }

    fun bookings(tab: Int): List<BookingDetails> = if (tab == 0) upcoming else past

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = BookingListFragment.newInstance(position)

    /**
     * POSITION_NONE makes notifyDataSetChanged recreate both tab fragments after each added page.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence =
        ResourceUtils.getString(if (position == 0) R.string.book_upcoming else R.string.book_past)
}
