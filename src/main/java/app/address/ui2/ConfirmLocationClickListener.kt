/*
 * Bottom-sheet click handler that calls proceed on the fragment's viewModel and ignores which
 * view, possibly null, was clicked.
 */
package app.address.ui2

import android.view.View
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import app.ui.listeners.BottomSheetClickListenerInterface

class ConfirmLocationClickListener(val fragment: ConfirmLocationFragment) : BottomSheetClickListenerInterface {
    override fun onClick(view: View?) {
        fragment.viewModel.proceed()
    }
}
