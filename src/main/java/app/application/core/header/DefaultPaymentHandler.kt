package app.application.core.header

import androidx.lifecycle.ViewModelProvider
import com.application.zomato.genericHeaderFragmentComponents.HomeListGenericHeaderFragment
import com.application.zomato.genericHeaderFragmentComponents.HomeListGenericHeaderVM
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData

/** The page's overlay tap (its no-content view after a failure): fetches the page again. */
class DefaultPaymentHandler(private val fragment: HomeListGenericHeaderFragment) :
    NitroOverlay.OverlayClickInterface<NitroOverlayData> {
    override fun onOverlayClicked(data: NitroOverlayData?) {
        // The page's view model, made when the page came up, is the one in its store.
        ViewModelProvider(fragment)[HomeListGenericHeaderVM::class.java].fetchData()
    }
}
