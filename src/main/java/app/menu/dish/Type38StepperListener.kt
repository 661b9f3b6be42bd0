/*
 * Maps stepper add, remove and customize taps for one type 38 item to the host interaction's item
 * callbacks, and also sends a tracking event on add.
 */
package app.menu.dish

import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import app.core.ui.kit.config.SushiConfigHolder

class Type38StepperListener(
    val host: HeroRailViewHolder,
    val data: ImageTextSnippetDataType38
) : ZStepper.StepperListener {

    override fun onAddClicked() {
        host.interaction?.onType38ItemClicked(data)
        // Tracking runs even when the host interaction is null, and is skipped only when no
        // resource provider or tracking sink is configured.
        SushiConfigHolder.resourceProvider?.trackingSink()?.let { trackingSink ->
            trackingSink.sendTrackingEvent(data)
        }
    }
    override fun onRemoveClicked() {
        host.interaction?.onType38ItemDecremented(data)
    }

    override fun onCustomizeClicked() {
        // Customize taps are reported to the interaction as a failed increment.
        host.interaction?.onType38ItemIncrementFailed(data)
    }
}
