package app.notification.prefs

import android.widget.Toast
import com.application.zomato.notification.NotificationPrefsFragment
import g7.r.u

class NotificationToastObserver<T>(private val fragment: NotificationPrefsFragment): u<T> {
    /**
     * Shows the message as a short toast in the fragment's context.
     */
    override fun sl(value: T) {
        (value as String?).also { msg ->
            Toast.makeText(
                fragment.context, msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
