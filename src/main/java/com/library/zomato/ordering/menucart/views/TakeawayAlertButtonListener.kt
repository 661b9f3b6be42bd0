package com.library.zomato.ordering.menucart.views

import app.ordering.share.OrderUtils
import com.library.zomato.ordering.data.SwitchFlowData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.button.ButtonData

/**
 * Handles the button clicks on the Takeaway Mode Switch Alert.
 * Facilitates the flow to proceed to cart or switch the order type.
 */
class TakeawayAlertButtonListener(
    private val fragment: MenuFragment,
    private val alertData: AlertData?
):(ButtonData?)->Unit {
    override fun invoke(button: ButtonData?) {
        // A null button or click action ends the call with no effect.
        val clickAction = button?.clickAction ?: return

        // Action types other than these two are ignored.
        when (clickAction.actionType) {
            "proceed_to_cart" -> fragment.communicator.setLoading(false)
            "switch_flow" -> {
                // Action data of another type becomes null here.
                val switchFlowData = clickAction.actionData as? SwitchFlowData
                val orderType = OrderUtils.parseOrderType(switchFlowData?.switchFlowType)

                // The order type is switched only when parsing gives a result.
                if (orderType != null) {
                    fragment.menuViewModel?.onOrderTypeChanged(orderType)
                }
            }
        }
    }
}
