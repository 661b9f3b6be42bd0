/*
 * Applies overlay state to the page. It hands the data to the fragment's overlay, then shows or
 * hides the list, the gradient and the header shadow, and adjusts the status bar.
 */
package app.nutrition.research

import android.view.View
import androidx.lifecycle.Observer
import com.zomato.ui.android.utils.ActivityUiUtils
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchFragment
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView

class ResearchOverlayObserver<T>(private val fragment: NutritionResearchFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {

        val data = t as NitroOverlayData?
        fragment.overlay?.setItem(data)

        // The repository posts type 3 when a fetch starts and type 1 after a failure, and both
        // take this branch. Only type 0, posted after a successful response, takes the else
        // branch.
        if (data!!.overlayType != 0) {
            fragment.requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.rv).visibility = View.GONE
            fragment.requireView().findViewById<View>(R.id.topViewPagerGradient).visibility = View.GONE
            fragment.requireView().findViewById<View>(R.id.headerContainerShadow).visibility = View.GONE
            // Only touch the status bar while the fragment is attached to a live activity
            fragment.takeIf { it.isAdded }?.activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                ActivityUiUtils.setLightStatusBar(it)
            }
        } else {
            fragment.requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.rv).visibility = View.VISIBLE
            fragment.requireView().findViewById<View>(R.id.topViewPagerGradient).visibility = View.VISIBLE
            fragment.requireView().findViewById<View>(R.id.headerContainerShadow).visibility = View.VISIBLE
            // This uses the same guard as the hide branch, so an emission after the activity
            // finishes changes no window state.
            fragment.takeIf { it.isAdded }?.activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                ActivityUiUtils.resetStatusBar(it)
                ActivityUiUtils.setStatusBarColor(it, R.color.color_transparent)
            }
        }
    }
}
