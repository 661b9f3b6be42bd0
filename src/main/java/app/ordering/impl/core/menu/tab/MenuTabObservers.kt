package app.ordering.impl.core.menu.tab

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.menu.viewmodel.MenuEventHandler
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event

/*
 * A menu tab page's observers (MenuTabFragment registers them on its view model, MenuEventHandler).
 */

/** The tab's rows, as built for it: the list shows them. */
class ListDataObserver(private val fragment: MenuTabFragment) : Observer<ArrayList<UniversalRvData>> {
    override fun onChanged(value: ArrayList<UniversalRvData>) {
        fragment.adapter?.setData(ArrayList(value))
    }
}

/** The menu is being fetched again: the tab goes back to its top. */
class RefreshObserver(private val fragment: MenuTabFragment) : Observer<Event<Any>> {
    override fun onChanged(value: Event<Any>) {
        fragment.view?.findViewById<RecyclerView>(com.library.zomato.ordering.R.id.recyclerView)?.scrollToPosition(0)
    }
}

/** The dish filter row changed (filters applied or cleared): the tab's filter row shows it. */
class ItemChangedObserver(private val fragment: MenuTabFragment) : Observer<DishFilterSearchData?> {
    override fun onChanged(value: DishFilterSearchData?) {
        if (value == null) return
        val adapter = fragment.adapter ?: return
        val index = adapter.items.indexOfFirst { it is DishFilterSearchData }
        if (index >= 0) adapter.setItem(index, value)
    }
}

/** The cart changed: every dish row takes its count in the cart, the changed rows are drawn again. */
class DataSetChangedObserver(private val fragment: MenuTabFragment) : Observer<Void?> {
    override fun onChanged(value: Void?) {
        val adapter = fragment.adapter ?: return
        val cart = fragment.viewModel?.menuRepository?.selectedItems ?: return
        adapter.items.forEachIndexed { index, row ->
            if (row is MenuItemData) {
                val qty = cart[row.id].orEmpty().sumOf { it.quantity }
                if (row.count != qty) {
                    row.count = qty
                    adapter.notifyItemChanged(index, MenuItemPayload(row.id, qty))
                }
            }
        }
    }
}

/** The cart emptied: the tab's recommendation rails are forgotten. */
class CartActionObserver(private val viewModel: MenuEventHandler) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) viewModel.onClearState()
    }
}

/** An offer unlocked by the cart: its popup, once (the page is told it was shown). */
class DialogObserver(private val viewModel: MenuEventHandler) : Observer<Event<CustomAlertPopupData>> {
    override fun onChanged(value: Event<CustomAlertPopupData>) {
        val popup = value.getContentIfNotHandled() ?: return
        val context = viewModel.injectDialogContext() ?: return
        AlertDialog.Builder(context).setTitle(popup.title?.text).setMessage(popup.subtitle?.text)
            .setPositiveButton(android.R.string.ok, null).show()
        viewModel.onOfferUnlockPopupShown(popup)
    }
}

/** A message for the user (unless the page showed it already). */
class ToastObserver(private val viewModel: MenuEventHandler) : Observer<Event<String>> {
    override fun onChanged(value: Event<String>) {
        val message = value.getContentIfNotHandled()?.takeIf { it.isNotBlank() } ?: return
        viewModel.injectDialogContext()?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}

/** A link to open (unless the page opened it already). */
class NavigationObserver(private val viewModel: MenuEventHandler) : Observer<Event<String>> {
    override fun onChanged(value: Event<String>) {
        val url = value.getContentIfNotHandled()?.takeIf { it.isNotBlank() } ?: return
        viewModel.injectDialogContext()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** The offer snackbar's button tapped: its action runs. */
class SnackbarObserver(private val fragment: MenuTabFragment) : Observer<Pair<ActionItemData, OfferSnackBarData>> {
    override fun onChanged(value: Pair<ActionItemData, OfferSnackBarData>) {
        fragment.viewModel?.handleActionItem(value.first)
    }
}

/** The menu's fetch failed: the tab shows no stale rows (the page shows the error). */
class RestaurantStateObserver(private val viewModel: MenuEventHandler, private val fragment: MenuTabFragment) :
    Observer<Resource<ZMenuInfo>> {
    override fun onChanged(value: Resource<ZMenuInfo>) {
        if (value.status == Resource.Status.ERROR && !viewModel.isMenuLoaded()) fragment.adapter?.clearData()
    }
}

/** The tab's grid takes each row's span from the row itself. */
class MenuTabSpanLayoutConfig(private val recyclerView: RecyclerView) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? = (recyclerView.adapter as? UniversalAdapter)?.getItem(position)
}
