package menucart.deliveryinstruction

import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.zomato.ui.lib.data.action.ActionItemData

/** The delivery-instruction row's taps: one of its buttons (with its action), or the row itself. */
interface CartInteraction {
    fun onInstructionAction(instruction: CartDeliveryInstructionData, action: ActionItemData?)
    fun onInstructionClicked(instruction: CartDeliveryInstructionData)

    /** The names the row's view calls these by. */
    fun onDeliveryInstructionActionClicked(instruction: CartDeliveryInstructionData, action: ActionItemData?) = onInstructionAction(instruction, action)
    fun onDeliveryInstructionClicked(instruction: CartDeliveryInstructionData) = onInstructionClicked(instruction)
}

/** Who the order is for: change the number (primary), or verify a phone (secondary). */
interface CartActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
