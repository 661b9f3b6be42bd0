package app.shared.kit.common.util.extensions

import app.main.shared.common.actions.ClickActionHandler
import com.zomato.ui.lib.data.button.ButtonData
import app.tracking.TrackingUtils
import app.core.ui.kit.config.SushiConfigHolder

/** A tapped button's click, tracked unless the button opts out or no tracking sink is set; its action is the view's interaction's to run. */
fun ClickActionHandler.handleButtonClick(button: ButtonData?) {
    if (button == null || button.disableClickTracking()) return
    SushiConfigHolder.resourceProvider?.trackingSink?.let { TrackingUtils.trackButtonClick(it, button) }
}
