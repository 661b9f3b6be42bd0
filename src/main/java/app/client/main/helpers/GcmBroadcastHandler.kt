/*
 * Sends a local "gcm-push-notification" broadcast with no extras for every notification not
 * already consumed. It always returns false, so it never claims the payload.
 */
package app.client.main.helpers

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.notifications.handling.chain.NotificationHandler
import com.zomato.notifications.notification.data.NotificationPayload

class GcmBroadcastHandler(val parent: NotificationHost) : NotificationHandler {

    override fun handle(notification: NotificationPayload): Boolean {
        if (notification.consumed) {
            return false
        }
        val intent = Intent("gcm-push-notification")
        LocalBroadcastManager.getInstance(parent.context).sendBroadcast(intent)
        return false
    }
}
