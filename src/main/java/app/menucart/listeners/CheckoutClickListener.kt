package app.menucart.listeners

import android.view.View
import app.menu.viewmodel.MenuCheckoutCallbacks
import com.library.zomato.ordering.menucart.views.MenuFragment

/** The checkout bar's tap: the page's view model, the bar's host (MenuCheckoutCallbacks), tracks it and asks the host to open the cart. */
class CheckoutClickListener(private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.menuViewModel as? MenuCheckoutCallbacks)?.onCheckoutClicked()
    }
}
