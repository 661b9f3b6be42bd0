/*
 * Shows each observed value, cast to a nullable String, as a short toast built from the fragment's
 * context.
 */
package app.notification.prefs

import android.widget.Toast
import com.application.zomato.notification.NotificationPrefsFragment
import androidx.lifecycle.Observer

class NotificationToastObserver<T>(private val fragment: NotificationPrefsFragment): Observer<T> {
    override fun onChanged(value: T) {
        (value as String?).also { msg ->
            Toast.makeText(
                fragment.context, msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
