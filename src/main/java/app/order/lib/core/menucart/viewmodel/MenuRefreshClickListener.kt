package app.order.lib.core.menucart.viewmodel

import android.view.View
import app.menu.page.MenuPageListener
import app.ui.listeners.BottomSheetClickListenerInterface

/** The menu's error overlay's retry: the menu is fetched again. */
class MenuRefreshClickListener(private val listener: MenuPageListener) : BottomSheetClickListenerInterface {
    override fun onClick(view: View?) = listener.onRetryClicked()
}
