/*
 * Sets the parent's bottom sheet peek height and the view's own height to the same value. The cast
 * needs the view to already have a parent.
 */
package app.nutrition.cart.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zomato.ui.android.utils.ViewUtils

class SheetPeekRunnable(private val view: View) : Runnable {
    override fun run() {
        // 80% of the device height
        val hieight = (ViewUtils.getDeviceHeight() * 0.8).toInt()
        val parentView = view.parent as View
        BottomSheetBehavior.from(parentView)?.let {
            it.setPeekHeight(hieight)
        }
        ViewUtils.setViewHeight(view, hieight)
    }

}
