/*
 * Refreshes in place every list row showing a dish whose cart count changed, for a menu tab or the
 * menu search page; both constructors pass lambdas, so the adapter and view model are read at each
 * change, not at creation.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import app.menu.viewmodel.MenuCartViewModel
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.library.zomato.ordering.menucart.views.MenuSearchFragment
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A dish's count in the cart changed: its rows in the list take the new count. */
class UpdateItemObserver private constructor(
    private val adapter: () -> UniversalAdapter?,
    private val viewModel: () -> MenuCartViewModel?
) : Observer<Any> {
    constructor(fragment: MenuTabFragment) : this({ fragment.adapter }, { fragment.viewModel })
    constructor(fragment: MenuSearchFragment) : this({ fragment.adapter }, { fragment.viewModel as? MenuCartViewModel })

    override fun onChanged(value: Any) {
        val item = value as? ZMenuItem ?: return
        val model = viewModel() ?: return
        val list = adapter() ?: return
        // The count sums all cart lines of the dish: lines of 2 and 1 give 3; a dish with no lines
        // gives 0.
        val payload = MenuItemPayload(item.id, model.menuRepository.selectedItems[item.id].orEmpty().sumOf { it.quantity })
        list.items.forEachIndexed { index, row ->
            if (row != null && model.getDataCurator().shouldUpdateItem(row, payload)) list.notifyItemChanged(index, payload)
        }
    }
}
