package app.menucart.listeners

import com.library.zomato.ordering.menucart.views.MenuFragment
import com.zomato.ui.android.fab.MenuFab

/** A menu picked in the menu fab's list goes to the view model, which scrolls to it. */
class FabSetupListener(private val fragment: MenuFragment) : MenuFab.FabListener {
    override fun onFabItemClicked(data: MenuFab.FabListData, position: Int) {
        fragment.menuViewModel?.onFabClicked(data, position)
    }
}
