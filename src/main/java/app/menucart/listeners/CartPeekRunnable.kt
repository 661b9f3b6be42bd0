/*
 * Sizes the cart bottom sheet from a fraction of the screen height. That peek value becomes the
 * cart container's translation, the sheet's peek height and the view's own height, and the sheet
 * is made hideable.
 */
package app.menucart.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.menucart.views.CartFragment
import com.zomato.ui.android.utils.ViewUtils
import f.j.b.f.h.a.um

class CartPeekRunnable(val fragment: CartFragment, val view: View) : Runnable {
    override fun run() {
        // With a ratio of 0.6 on a 2000-pixel screen, the peek is 1200.
        val peek = (ViewUtils.getScreenHeight() * fragment.bottomSheetHeightRatio).toInt()
        um.setTranslationY(fragment.cartContainer, peek)
        (view.parent as? View)?.let { parent ->
            BottomSheetBehavior.from(parent)?.let { bottomSheetBehavior ->
                bottomSheetBehavior.setPeekHeight(peek)
                bottomSheetBehavior.isHideable = true
                // The callback gets the same peek value used for the sheet.
                bottomSheetBehavior.setBottomSheetCallback(CartBottomSheetCallback(fragment, peek))
            }
        }
        ViewUtils.setViewHeight(view, peek)
    }
}
