/*
 * Applies one height as the parent's bottom sheet peek height and as the view's own height. The
 * view must already have a parent.
 */
package app.menucart.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.menucart.views.DessertSuperAddOnFragment
import com.zomato.ui.android.utils.ViewUtils

/**
 * Sizes the dessert bottom sheet to 80% of the screen height.
 */
class DessertSheetRunnable(private val fragment: DessertSuperAddOnFragment, private val view: View) : Runnable {
    override fun run() {
        // For example, a 2000 px screen height gives 1600 px, and toInt drops any fraction.
        val peekHeight: Int = (ViewUtils.getScreenHeight() * 0.8).toInt()
        val parent = view.parent as View
        BottomSheetBehavior.from(parent)?.setPeekHeight(peekHeight)
        ViewUtils.setHeightWithMatchParentWidth(view, peekHeight)
    }
}
