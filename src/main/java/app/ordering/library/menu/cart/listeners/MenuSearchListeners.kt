package app.ordering.library.menu.cart.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuSearchFragment
import com.zomato.ui.lib.molecules.VSearchBar

/** The search sheet's text: each change searches the menu for it; cleared, every dish shows again. */
class SearchTextChangeListener(private val fragment: MenuSearchFragment) : VSearchBar.SearchListener {
    override fun onTextChanged(text: String) {
        fragment.viewModel?.onCategorySelected(text)
    }

    override fun onTextCleared(clearedText: String) {
        fragment.viewModel?.clearErrors()
    }

    override fun onSearchBarClosed() {
        fragment.dismiss()
    }

    override fun onSearchBarFocused() {}
}

/** The menu loading: the search sheet's results wait (dimmed) until it has loaded. */
class LoadingStateObserver(private val fragment: MenuSearchFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.view?.findViewById<View>(R.id.recyclerView)?.alpha = if (value) 0.4f else 1f
    }
}
