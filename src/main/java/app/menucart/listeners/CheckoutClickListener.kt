package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.MenuFragment

/** The checkout bar's tap: tracked, then the view model asks the host to open the cart. */
class CheckoutClickListener(private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.menuViewModel?.trackCheckoutClicked()
        fragment.menuViewModel?.triggerOpenCart()
    }
}
