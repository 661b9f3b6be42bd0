/*
 * Presses back once, then after 500 ms presses back a second time only if the save-address
 * container is still VISIBLE at that moment.
 */
package app.location.search.callbacks

import android.view.View
import com.zomato.ui.android.utils.ViewUtils

class BackPressRunnable(val holder: SelectLocationVoidObserver<*>) : Runnable {
    override fun run() {
        holder.activity.onBackPressed()

        ViewUtils.getRoot(holder.activity.binding).postDelayed({
            if (holder.activity.binding.saveAddressContainer.visibility == View.VISIBLE) {
                holder.activity.onBackPressed()
            }
        }, 500)
    }
}
