/*
 * On every click, whatever the view, calls refresh on the retry handler's outer.
 */
package app.menu.viewmodel

import android.view.View
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import app.ui.listeners.BottomSheetClickListenerInterface

class RefreshClickListener(val holder: MenuFragmentViewModelImpl.RetryHandler) : BottomSheetClickListenerInterface {
    override fun onClick(v: View?) {
        holder.outer.refresh()
    }
}
