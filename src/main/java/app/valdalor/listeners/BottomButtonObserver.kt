/*
 * Applies each posted ButtonData to the fragment's bottom button, setting its style, enabled
 * state, content and click handler.
 */
package app.valdalor.listeners

import android.widget.Button
import androidx.lifecycle.Observer
import com.application.zomato.R
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.button.ButtonData

internal class BottomButtonObserver<T>(
  private val fragment: GenericListingFragment
) : Observer<T> {
  override fun onChanged(item: T) {
    // The type is forced to "solid" before the data reaches the button.
    val buttonData: ButtonData? = item as ButtonData?
    buttonData?.type = "solid"
    // The button stays enabled unless isActionDisabled is exactly 1; null data also leaves it
    // enabled.
    fragment.requireView().findViewById<Button>(R.id.bottom_button).isEnabled =
      buttonData == null || buttonData.isActionDisabled != 1
    ZButton.setButtonData(fragment.requireView().findViewById(R.id.bottom_button), buttonData)
    // The click listener is replaced only for non-null data, so null keeps the earlier listener.
    if (buttonData != null) {
      fragment.requireView().findViewById<ZButton>(R.id.bottom_button)
        .setOnClickListener(ButtonClickListener(fragment, buttonData))
    }
  }
}
