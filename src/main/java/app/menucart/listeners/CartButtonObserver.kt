package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.views.CartFragment
import g7.r.u

class CartButtonObserver<T>(val fragment: CartFragment) : u<NewCartButton.CartButtonData> {
    override fun sl(data: NewCartButton.CartButtonData?) {
        // The button is shown even for null data, which keeps its previous content.
        fragment.cartButton.visibility = View.VISIBLE
        if (data != null) {
            fragment.cartButton.setData(data)
        }
    }
}
