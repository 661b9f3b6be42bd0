/*
 * Sets the location prompt's bottom sheet peek height, and the view's own height, to the combined
 * measured height of its parts. The parts are its map, two buttons, title, subtitle, banner image
 * and separator, plus four extra spacings. It reads measuredHeight, so it must run after the
 * prompt has been measured; before that every view term is zero.
 */
package app.menucart.listeners

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.LocationCorrectionPromptFragment
import com.zomato.ui.lib.atom.ZSeparator
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import lib.common.utils.helpers.ResourceUtils

class PeekHeightRunnable(val fragment: LocationCorrectionPromptFragment, val view: View) : Runnable {
    override fun run() {
        // Heights summing to 900 with a spacing of 16 give 964. requireView throws if the fragment
        // has no view, and a missing id fails on the non-null access.
        val sum = fragment.requireView().findViewById<FrameLayout>(R.id.mapFrame).measuredHeight +
                fragment.requireView().findViewById<ZButton>(R.id.primaryButton).measuredHeight +
                fragment.requireView().findViewById<ZButton>(R.id.secondaryButton).measuredHeight +
                fragment.requireView().findViewById<ZTextView>(R.id.subtitle).measuredHeight +
                fragment.requireView().findViewById<ZTextView>(R.id.title).measuredHeight +
                fragment.requireView().findViewById<ZRoundedImageView>(R.id.bannerImage).measuredHeight +
                fragment.requireView().findViewById<ZSeparator>(R.id.seperatorTS).measuredHeight +
                ResourceUtils.getDimen(R.dimen.sushi_spacing_extra) * 4
        // The cast needs the view to have a parent. BottomSheetBehavior.from throws if that parent
        // does not carry a BottomSheetBehavior.
        val sheetBehavior = BottomSheetBehavior.from(view.parent as View)
        sheetBehavior?.setPeekHeight(sum)
        ViewUtils.setViewHeight(view, sum)
    }
}
