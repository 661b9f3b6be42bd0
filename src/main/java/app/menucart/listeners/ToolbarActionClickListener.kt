package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.MenuFragment

/** The collapsing toolbar's first action: the menu's search. */
class ToolbarActionClickListener(private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.communicator.openMenuSearch()
    }
}
