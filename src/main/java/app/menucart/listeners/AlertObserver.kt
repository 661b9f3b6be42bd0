/*
 * Opens the dine cancel-order confirmation dialog whenever a non-null alert arrives, with
 * SetupObserversCallback as the dialog's callback.
 */
package app.menucart.listeners

import com.library.zomato.ordering.dine.DineUtils
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.menucart.views.SetupObserversCallback
import com.zomato.ui.lib.data.action.AlertActionData
import androidx.lifecycle.Observer

class AlertObserver(val fragment: MenuFragment) : Observer<AlertActionData> {
    override fun onChanged(data: AlertActionData?) {
        if (data != null) {
            // Skipped when the fragment is detached or its activity is finishing or destroyed, so
            // no dialog opens on a dead window.
            fragment.takeIf { it.isAdded }?.activity?.takeIf { !(it.isFinishing or it.isDestroyed) }?.also {
                DineUtils.showCancelOrderConfirmationDialog(it, data, SetupObserversCallback)
            }
        }
    }
}
