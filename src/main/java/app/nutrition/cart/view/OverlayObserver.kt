/*
 * Feeds each overlay state to the sheet's NitroOverlay. For any overlayType other than 0, it hides
 * the location, delivery and cart button containers and empties the item list. An overlayType of 0
 * leaves the rest of the sheet as it is.
 */
package app.nutrition.cart.view

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData

class OverlayObserver<T>(private val sheet: NutritionCartBottomSheet) : Observer<NitroOverlayData> {
    override fun onChanged(data: NitroOverlayData) {
        // The safe cast skips setItem when the view is not a NitroOverlay, and the hiding below
        // still runs.
        val overlay = sheet.requireView().findViewById<View>(R.id.overlay) as? NitroOverlay<NitroOverlayData>
        overlay?.setItem(data)

        if (data.overlayType != 0) {
            // hide header and bottom bar in case of overlay
            val locationContainerView = sheet.requireView().findViewById<View>(R.id.locationInfoContainer)
            locationContainerView.visibility = View.GONE
            val deliveryContainerView = sheet.requireView().findViewById<View>(R.id.deliveryInfoContainer)
            deliveryContainerView.visibility = View.GONE
            val cartContainerView = sheet.requireView().findViewById<LinearLayout> (R.id.cartButtonContainer)
            cartContainerView.visibility = View.GONE

            sheet.getItemsAdapter().clear()
        }
    }
}
