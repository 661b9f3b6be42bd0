/*
 * Bottom sheet callback that tells the cart fragment's communicator once the sheet becomes hidden;
 * sliding produces no action.
 */
package app.menucart.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.menucart.views.CartFragment

class CartBottomSheetCallback(
        private val cartFragment: CartFragment,
        state: Int
): BottomSheetBehavior.BottomSheetCallback(){

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only STATE_HIDDEN triggers the notice; collapsed, expanded, dragging and settling states
        // are passed over.
        if(newState == BottomSheetBehavior.STATE_HIDDEN){
            cartFragment.communicator.onSheetHidden()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
