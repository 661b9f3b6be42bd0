/*
 * Click listener that sends the bottom button's click action through the listing fragment's
 * interaction handler; nothing happens when the fragment has no handler.
 */
package app.valdalor.listeners

import android.view.View
import app.util.dispatchAction
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.data.button.ButtonData

internal class ButtonClickListener(
  private val fragment: GenericListingFragment,
  private val buttonData: ButtonData
) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.interactionHandler?.dispatchAction(buttonData.clickAction)
  }
}
