package com.zomato.notifications.notification.data

/**
 * A push as it arrived: its key-value data, the notification channel it names ("channel_id") and
 * whether a handler of the chain has claimed it already.
 */
class NotificationPayload(val rawData: Map<String, String>) {
    val data: Map<String, String>?
        get() = rawData

    val channelId: String?
        get() = rawData["channel_id"]

    var consumed = false
}
