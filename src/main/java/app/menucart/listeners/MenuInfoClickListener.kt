package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.MenuFragment

/** The collapsing toolbar's "more info": the restaurant's header opens full. */
class MenuInfoClickListener(private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.appbar.setExpanded(true, true)
    }
}
