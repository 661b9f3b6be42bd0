package app.menucart.listeners

import android.view.View
import android.view.WindowInsets
import app.ui.common.header.HeaderData2
import com.library.zomato.ordering.menucart.views.MenuFragment

/** The tall header drawn behind the status bar: the toolbar moves below it. */
class MenuWindowInsetsListener(private val fragment: MenuFragment, private val headerData: HeaderData2) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val toolbar = fragment.binding.toolbar
        toolbar.setPadding(toolbar.paddingLeft, insets.systemWindowInsetTop, toolbar.paddingRight, toolbar.paddingBottom)
        return insets
    }
}
