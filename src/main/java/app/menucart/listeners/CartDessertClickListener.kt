/*
 * Routes taps on dessert snippets into the cart flow when the tap carries super add-on data. It
 * stores that data in the cart repo's cart data first, then asks the communicator to handle the
 * click.
 */
package app.menucart.listeners

import app.uikit.snippets.DessertClickListener
import com.library.zomato.ordering.menucart.viewmodels.CartFragmentViewModel
import com.library.zomato.ordering.menucart.views.CartFragment
import com.zomato.ui.lib.data.action.DessertSuperAddOnData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type28.V2ImageTextSnippetDataType28

class CartDessertClickListener(val fragment: CartFragment) : DessertClickListener {
    override fun onDessertTypeClicked(dessertData: V2ImageTextSnippetDataType28?) {
        dessertData?.let {
            // Taps with any other action data, or a null snippet, do nothing.
            if (it?.clickAction?.actionData is DessertSuperAddOnData) {
                (fragment?.viewModel as? CartFragmentViewModel)?.cartRepo?.cartData?.dessertSuperAddOnData =
                    it.clickAction?.actionData as? DessertSuperAddOnData
                // Still called when the view model is not a CartFragmentViewModel, in which case
                // nothing was stored on the line before.
                fragment?.communicator?.handleDessertSuperAddOnClick()
            }
        }
    }
}
