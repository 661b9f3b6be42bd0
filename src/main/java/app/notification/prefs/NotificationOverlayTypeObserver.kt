package app.notification.prefs

import com.application.zomato.notification.NotificationPrefsFragment
import g7.r.u

class NotificationOverlayTypeObserver<T>(private val fragment: NotificationPrefsFragment): u<T> {
    override fun sl(value: T) {
        // The value must be an Int; nothing happens without an overlay.
        fragment.overlay?.setOverlayType(value as Int)
    }
}
