/*
 * Shows each overlay value emitted by the observed live data in the fragment's overlay container.
 * Null is passed to the overlay builder as well.
 */
package edition.cardsettings.handlers

import androidx.lifecycle.Observer
import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import com.zomato.ui.android.overlay.NitroOverlayData
import app.edition.api.form.generic.EditionOverlayFactory

class OverlayObserver(private val fragment: EditionCardSettingsFragment) : Observer<NitroOverlayData?> {
    override fun onChanged(data: NitroOverlayData?) {
        EditionOverlayFactory.builder.addOverlay(fragment.overlayContainer, data)
    }
}
