package com.library.zomato.ordering.menucart.views

import com.zomato.ui.lib.data.action.AlertActionData

/**
 * No-op callback for alert actions.
 * It does nothing, but acts as a placeholder to satisfy the param.
 */
object NoOpAlertActionListener:(String, AlertActionData)->Unit {
    /**
     * Both arguments are ignored, so any alert action routed here has no effect.
     */
    override fun invoke(type: String, data: AlertActionData) {
        //Does nothing
    }
}
