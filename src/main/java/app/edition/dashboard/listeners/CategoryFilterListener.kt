/*
 * Applies a category toggle to the dashboard's transaction list. The toggled id is added to or
 * removed from the view model's bottom keys. The stored bottom list is then filtered by those
 * keys, and the adapter's transaction rows are replaced with the result. Finally it posts a scroll
 * of the horizontal row to the toggled position.
 */
package app.edition.dashboard.listeners

import app.edition.dashboard.renderers.category.CategoryStateListener
import com.zomato.library.edition.dashboard.models.EditionCategoryStateModel
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.util.ArrayList

class CategoryFilterListener(private val fragment: EditionDashboardFragment) : CategoryStateListener {
    override fun onCategoryToggled(data: EditionCategoryStateModel, position: Int) {
        val isActive = data.isActive
        val id = data.id

        if (id != null) {
            val viewModel = fragment.viewModel
            if (isActive) viewModel.bottomKeys.add(id)
            else viewModel.bottomKeys.remove(id)

            var filteredList: ArrayList<UniversalRvData>? = null
            // With no active keys every transaction is kept; otherwise only transactions whose id
            // is among the keys, so keys {a} keeps only rows with id a.
            if (viewModel.bottomKeys.isEmpty()) {
                filteredList = viewModel.bottomList?.filterTo(ArrayList()) {
                    it is EditionTransactionModel
                }
            } else {
                filteredList = viewModel.bottomList?.filterTo(ArrayList()) {
                    it is EditionTransactionModel && viewModel.bottomKeys.contains(it.id)
                }
            }

            // Replace every row from the first transaction onwards with the filtered transactions.
            filteredList?.let {
                val adapter = fragment.adapter
                val itemIndex = adapter.items.indexOfFirst {
                    it is EditionTransactionModel
                }
                // Example: with 5 items and the first transaction at index 2, this removes 3 items
                // starting at index 2 before appending the filtered ones.
                adapter.removeItems(itemIndex, adapter.itemCount - itemIndex)
                adapter.addData(it)
            }
        }

        // This runs even when the id is null, so the horizontal row is scrolled on the list's next
        // pass; it is skipped if the fragment has no transaction list.
        fragment.transactionList?.post(ScrollToHorizontalRunnable(fragment, position))
    }
}
