package app.lib.book.core.activities

import android.view.View
import app.ui.listeners.BottomSheetClickListenerInterface
import com.zomato.android.book.activities.BookingHistoryActivity
import com.zomato.ui.android.emptyStates.NoContentView

/** The booking history's empty state, tapped: hidden, and the history loaded again. */
class RefreshClickListener(private val activity: BookingHistoryActivity, private val noContentView: NoContentView) :
    BottomSheetClickListenerInterface {
    override fun onClick(view: View?) {
        noContentView.visibility = View.GONE
        activity.loadBookingHistory()
    }
}
