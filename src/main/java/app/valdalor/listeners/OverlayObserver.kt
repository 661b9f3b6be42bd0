/*
 * Observer that loads each posted NitroOverlayData into the fragment's overlay view and shows or
 * hides that view by the overlay type.
 */
package app.valdalor.listeners

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.application.zomato.R
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData

internal class OverlayObserver<T>(private val fragment: GenericListingFragment) :
  Observer<T> {
  override fun onChanged(item: T) {
    // The value must be non-null NitroOverlayData, or the cast throws.
    val overlayData = item as NitroOverlayData
    (fragment.view?.findViewById<View>(R.id.overlay) as? NitroOverlay<NitroOverlayData>)?.setItem(overlayData)
    // Only overlayType 1 shows the overlay; any other value, such as 0, hides it with GONE, and
    // once the fragment's view is gone neither branch does anything.
    if (overlayData.overlayType == 1) {
      fragment.view?.findViewById<NitroOverlay<NitroOverlayData>>(R.id.overlay)?.visibility =
        View.VISIBLE
    } else {
      fragment.view?.findViewById<FrameLayout>(R.id.overlay)?.visibility =
        View.GONE
    }
  }
}
