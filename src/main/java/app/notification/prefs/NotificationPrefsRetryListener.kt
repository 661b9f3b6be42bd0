/*
 * On an overlay retry, ignores the offline data and asks the fragment's view model, if present, to
 * fetch the preferences again.
 */
package app.notification.prefs

import com.application.zomato.notification.NotificationPrefsFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData

class NotificationPrefsRetryListener<P : NitroOverlayData>(val fragment: NotificationPrefsFragment) :
    NitroOverlay.OnRetryListener<NitroOverlayData> {

    override fun onRetry(offlineData: NitroOverlayData) {
        fragment.viewModel?.fetchData()
    }
}
