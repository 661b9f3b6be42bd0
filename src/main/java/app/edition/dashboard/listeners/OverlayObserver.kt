/*
 * Passes each observed value, as overlay data, to the fragment's overlay view; a null value is
 * passed on too, and nothing happens without an overlay.
 */
package app.edition.dashboard.listeners

import androidx.lifecycle.Observer
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.android.overlay.NitroOverlayData

class OverlayObserver<T>(private val fragment: EditionDashboardFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val data = t as NitroOverlayData?
        fragment.overlay?.setItem(data)
    }
}
