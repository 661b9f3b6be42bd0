/*
 * Resizes the fragment's root view when the bottom-sheet flag changes. A value of true sets the
 * width to 90 percent of the screen, and any other value posts a reset runnable.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.zomato.ui.android.utils.ViewUtils

class SaveAddressWidthObserver<T>(val fragment: SaveAddressFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = value as Boolean?
        if (fragment.bottomSheetShown != data) {
            fragment.bottomSheetShown = data
            if (data == true) {
                // For example, a 1080 px wide screen gives 1080 × 0.9 = 972 px.
                ViewUtils.setWidth(fragment.binding.root, (ViewUtils.getScreenWidth() * 0.9F).toInt())
            } else {
                // Both false and null reach this branch. Posting defers the reset until the root's
                // message queue runs it.
                fragment.binding.root.post(SaveAddressWidthResetRunnable(fragment))
            }
        }
    }
}
