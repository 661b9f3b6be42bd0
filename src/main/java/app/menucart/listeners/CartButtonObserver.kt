/*
 * Makes the cart fragment's button visible on every emission and binds any new button data into
 * it.
 */
package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.views.CartFragment
import androidx.lifecycle.Observer

class CartButtonObserver<T>(val fragment: CartFragment) : Observer<NewCartButton.CartButtonData> {
    override fun onChanged(data: NewCartButton.CartButtonData?) {
        // Even a null emission shows the button, which then keeps its previous data.
        fragment.cartButton.visibility = View.VISIBLE
        if (data != null) {
            fragment.cartButton.setData(data)
        }
    }
}
