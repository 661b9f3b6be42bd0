package app.main.base.ordering.instructions.tracking

import app.orders.sdk.core.tracking.CartTracker

/** The delivery instructions' events: what was done, for which restaurant, from where. */
class InstructionsTracker private constructor() {
    fun trackAction(instruction: String?, resId: String, source: String?, action: String) =
        CartTracker.trackCartEvent("DeliveryInstructionsAction", instruction, resId, source, action)

    companion object {
        @JvmStatic
        val instance = InstructionsTracker()
    }
}
