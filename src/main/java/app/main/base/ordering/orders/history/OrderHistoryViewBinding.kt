package app.main.base.ordering.orders.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.android.emptyStates.NoContentView

/** The order history page's views: the list, and the overlay of its loader and its error. */
class OrderHistoryViewBinding(root: View) {
    val orderHistoryRecyclerView: RecyclerView? = root.findViewById(R.id.order_history_recycler_view)
    val orderHistoryStateLayout: StateLayout? = root.findViewById<View>(R.id.order_history_state)?.let { StateLayout(it) }

    class StateLayout(val rootView: View) {
        private val loader: View = rootView.findViewById(R.id.order_history_loader)
        /** The error; a tap on it retries. */
        val refreshButton: NoContentView = rootView.findViewById(R.id.order_history_error)

        fun setLoaderVisible(visible: Boolean) {
            loader.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setErrorVisible(visible: Boolean) {
            refreshButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
