/*
 * Forwards the cart button's actions to the cart fragment's view model; each call does nothing
 * while the view model is null.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.menucart.views.CartFragment

class CartButtonListener(val fragment: CartFragment) : NewCartButton.ActionListener {
    override fun onNextAction(type: NextActionType, data: NewCartButton.CartButtonData?) {
        fragment.viewModel?.handleNextAction(type, data)
    }

    override fun onScrollRequested() {
        // A scroll request opens the payment-method change flow instead of scrolling.
        fragment.viewModel?.launchChangePaymentMethod(900)
    }
}
