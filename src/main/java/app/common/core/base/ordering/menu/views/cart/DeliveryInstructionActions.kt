package app.common.core.base.ordering.menu.views.cart

import com.zomato.ui.lib.data.action.ActionItemData

/** A cart's taps that carry an action (a prompt's button: its action, or none). */
interface DeliveryInstructionActions {
    interface CartActionListener {
        fun onAction(data: ActionItemData?)
    }
}
