/*
 * Reads three containers' visibility in turn and sends one back press for each container found
 * VISIBLE.
 */
package app.location.search.callbacks

import android.view.View

class ContainersHideRunnable(val holder: ClosePagesVoidObserver<*>) : Runnable {
    override fun run() {
        // is visible?
        if (holder.activity.binding.changeLocationContainer.visibility == View.VISIBLE) {
            // The change-location container gets a plain back press, without forceBackPress.
            holder.activity.onBackPressed()
        }

        // is visible?
        if (holder.activity.binding.saveAddressContainer.visibility == View.VISIBLE) {
            // forceBackPress is set before onBackPressed for the save-address and add-address
            // containers.
            holder.activity.forceBackPress = true
            holder.activity.onBackPressed()
        }

        // is visible?
        if (holder.activity.binding.addAddressContainer.visibility == View.VISIBLE) {
            holder.activity.forceBackPress = true
            holder.activity.onBackPressed()
        }
    }
}
