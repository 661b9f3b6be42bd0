package app.client.main.helpers

import android.content.Context
import app.framework.notifications.handling.chain.NotificationHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zomato.notifications.notification.data.NotificationPayload

/**
 * The app's push service (declared in the manifest): each push that arrives goes through the
 * handlers in turn. A marketing push is claimed by CleverTapPushHandler; the general broadcast is
 * sent only for a push that no handler claimed before it.
 */
class NotificationHost : FirebaseMessagingService() {

    val context: Context
        get() = this

    private val handlers: List<NotificationHandler> by lazy {
        listOf(CleverTapPushHandler(this), OrderTabPushHandler(this), GcmBroadcastHandler(this))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val payload = NotificationPayload(message.data)
        handlers.forEach { if (it.handle(payload)) payload.consumed = true }
    }
}
