/*
 * Shows or hides the sheet's two header blocks from one header update. A present locationInfo or
 * deliveryInfo is rendered through the renderer the sheet holds for it, and its container is
 * shown. A null one hides its container. The two blocks are handled independently, so either one
 * can show alone.
 */
package app.nutrition.cart.view

import android.view.View
import androidx.lifecycle.Observer
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartHeaderViewData
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import menucart.deliveryinstruction.CartHeaderRenderer

class CartHeaderObserver<T>(private val sheet: NutritionCartBottomSheet) : Observer<NutritionCartHeaderViewData> {
    override fun onChanged(data: NutritionCartHeaderViewData) {
        // The run branch fires only when locationInfo is null, because the let block ends in an
        // assignment and so yields Unit, never null.
        data.locationInfo?.let {
            val viewHeader: CartHeaderRenderer = sheet.locationInfoAdapter.value
            viewHeader.render(it)
            val container = sheet.requireView().findViewById<View>(R.id.locationInfoContainer)
            container.visibility = View.VISIBLE
        } ?: run {
            val container = sheet.requireView().findViewById<View>(R.id.locationInfoContainer)
            container.visibility = View.GONE
        }

        data.deliveryInfo?.let {
            val viewHeader: CartHeaderRenderer = sheet.deliveryInfoAdapter.value
            viewHeader.render(it)
            val container = sheet.requireView().findViewById<View>(R.id.deliveryInfoContainer)
            container.visibility = View.VISIBLE
        } ?: run {
            val container = sheet.requireView().findViewById<View>(R.id.deliveryInfoContainer)
            container.visibility = View.GONE
        }
    }
}
