/*
 * Passes each observed value, cast to Int, to the fragment's overlay as its type; nothing happens
 * while the overlay is null.
 */
package app.notification.prefs

import com.application.zomato.notification.NotificationPrefsFragment
import androidx.lifecycle.Observer

class NotificationOverlayTypeObserver<T>(private val fragment: NotificationPrefsFragment): Observer<T> {
    override fun onChanged(value: T) {
        fragment.overlay?.setOverlayType(value as Int)
    }
}
