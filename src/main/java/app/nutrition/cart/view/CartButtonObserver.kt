/*
 * Pushes each new cart button state into the sheet's GenericCartButton. While the button's
 * container is still hidden, it also reveals the container with a slide-from-bottom animation.
 */
package app.nutrition.cart.view

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet
import com.zomato.ui.lib.snippets.GenericCartButton

class CartButtonObserver<T>(private val sheet: NutritionCartBottomSheet) : Observer<GenericCartButton.CartButtonData> {
    override fun onChanged(data: GenericCartButton.CartButtonData) {
        val cartButton: GenericCartButton = sheet.requireView().findViewById(R.id.genericCartButton)
        cartButton.setData(data)
        val cartButtonContainer: LinearLayout = sheet.requireView().findViewById(R.id.cartButtonContainer)

        // Because of this check, the animation plays only when the container goes from GONE to
        // visible, not on every later update.
        if (cartButtonContainer.visibility == View.GONE) {
            val buttonContainer = sheet.requireView().findViewById<LinearLayout>(R.id.cartButtonContainer)
            buttonContainer.visibility =  View.VISIBLE
            buttonContainer.startAnimation(AnimationUtils.loadAnimation(buttonContainer.context, R.anim.item_animation_slide_from_bottom))
        }
    }
}
