/*
 * Ties a bottom sheet's motion to the helper activity. While the sheet slides, it fades and then
 * hides the activity's collapsible view. When the sheet settles, it swaps the sheet background
 * between the BASIC and ROUNDED drawables.
 */
package app.menucart.listeners

import android.annotation.SuppressLint
import android.view.View
import com.library.zomato.ordering.menucart.views.BottomSheetHelperActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallback(val activity: BottomSheetHelperActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Only negative offsets, with the sheet below its collapsed position, fade the view. An
        // offset of -0.5 gives alpha 0.5, and any positive offset keeps alpha at 1.
        val alpha = Math.min(0f, slideOffset)
        activity.collapsibleView?.alpha = 1f + alpha
        // Past -0.9 the view, by then under 0.1 alpha, is removed from layout.
        if (slideOffset < -0.9f) {
            activity.collapsibleView?.visibility = View.GONE
        } else {
            activity.collapsibleView?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Expanded gets BASIC; hidden and every other state get ROUNDED.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> activity.setBottomSheetDrawable(BottomSheetHelperActivity.BottomSheetDrawableType.BASIC)
            BottomSheetBehavior.STATE_HIDDEN -> activity.setBottomSheetDrawable(BottomSheetHelperActivity.BottomSheetDrawableType.ROUNDED)
            else -> activity.setBottomSheetDrawable(BottomSheetHelperActivity.BottomSheetDrawableType.ROUNDED)
        }
    }
}
