/*
 * Forwards delivery instruction interactions in the cart to the cart view model's action handler.
 * Both paths do nothing when the view model is null.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.library.zomato.ordering.menucart.views.CartFragment
import com.zomato.ui.lib.data.action.ActionItemData
import menucart.deliveryinstruction.CartInteraction

class CartInstructionListener(
    private val cartFragment: CartFragment
): CartInteraction {

    override fun onInstructionAction(
        instruction: CartDeliveryInstructionData,
        action: ActionItemData?
    ) {
        // A null action is dropped here instead of being passed to the handler.
        if(action != null) cartFragment.cartViewModel?.handleAction(action)
    }

    override fun onInstructionClicked(instruction: CartDeliveryInstructionData) {
        // The instruction's own click action is used, so an instruction without one ignores the
        // click.
        instruction.clickAction?.let { cartFragment.cartViewModel?.handleAction(it) }
    }

}
