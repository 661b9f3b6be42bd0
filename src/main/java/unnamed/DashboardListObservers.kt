package unnamed

import androidx.lifecycle.Observer
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * One of the dashboard's lists: 0 the first load and 1 another month (each replaces the
 * transactions), 2 a next page (appended). A list that failed (null) changes nothing.
 */
class ListObserver(private val index: Int, private val fragment: EditionDashboardFragment) : Observer<List<UniversalRvData>?> {
    override fun onChanged(value: List<UniversalRvData>?) {
        value ?: return
        if (index == 2) {
            fragment.adapter.addData(value)
            fragment.adapter.setLoadMoreRequestState(UniversalAdapter.LoadMoreRequestState.FINISHED)
            // The switcher, held while the page loaded, takes back the sides that lead to a month.
            val switcher = fragment.adapter.items.filterIsInstance<EditionSwitcherModel>().firstOrNull()
            EditionDashboardFragment.updateSwitchState(fragment, switcher?.leftAction?.id != null, switcher?.rightAction?.id != null)
        } else {
            EditionDashboardFragment.updateTransactionList(fragment, value)
        }
    }
}

/**
 * A request's loading state: 0 another month (the sheet's progress bar), 1 a next page (the
 * list's footer shows it).
 */
class LoadingObserver(private val index: Int, private val fragment: EditionDashboardFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (index == 0) {
            fragment.transactionProgressBar?.visibility = if (value) android.view.View.VISIBLE else android.view.View.GONE
        } else if (value) {
            fragment.adapter.setLoadMoreRequestState(UniversalAdapter.LoadMoreRequestState.STARTED)
        }
    }
}
