package app.framework.notifications.handling.chain

import com.zomato.notifications.notification.data.NotificationPayload

/**
 * One link of the push chain: each push is handed to every handler in turn. A handler returns true
 * when it has claimed the push; later handlers then see it as consumed.
 */
interface NotificationHandler {
    fun handle(notification: NotificationPayload): Boolean
}
