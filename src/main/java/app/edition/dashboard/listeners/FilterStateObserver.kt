/*
 * Stores each non-null observed pagination state in the fragment's view model, where later page
 * loads read it; null values leave the stored state unchanged.
 */
package app.edition.dashboard.listeners

import androidx.lifecycle.Observer
import app.edition.dashboard.pagination.DashboardPagination
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment

class FilterStateObserver<T>(private val fragment: EditionDashboardFragment) : Observer<T> {
    override fun onChanged(t: T) {
        (t as DashboardPagination?)?.let {
            fragment.viewModel.paginationState = it
        }
    }
}
