/*
 * Shows the menu fragment's overlay for non-null data and hides it for null. The data is passed in
 * only when the overlay is a NitroOverlay. The view is then stretched to fill its parent, painted
 * white and made visible.
 */
package app.menucart.listeners

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import androidx.lifecycle.Observer

class OverlayObserver(val fragment: MenuFragment) : Observer<NitroOverlayData> {
    override fun onChanged(t: NitroOverlayData?) {
        if (t != null) {
            (fragment.binding.overlay as? NitroOverlay)?.setItem(t)
            // These params replace any earlier ones each time data arrives.
            fragment.binding.overlay.layoutParams = FrameLayout.LayoutParams(
                    MATCH_PARENT, MATCH_PARENT
            )

            // An opaque white background keeps the menu beneath from showing through.
            fragment.binding.overlay.setBackgroundColor(ResourceUtils.getColor(R.color.sushi_white))
            fragment.binding.overlay.visibility = View.VISIBLE
        } else {
            fragment.binding.overlay.visibility = View.GONE
        }
    }
}
