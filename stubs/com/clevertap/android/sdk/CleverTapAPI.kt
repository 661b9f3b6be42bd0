// Stand-in for the CleverTap SDK (marketing pushes; its service is not reached from here): a push
// is CleverTap's when its data holds the service's "wzrk" keys, and createNotification shows it as a
// plain notification: title "nt", text "nm", on the channel "wzrk_cid" (or a default one).
package com.clevertap.android.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat

class CleverTapAPI private constructor() {

    class NotificationInfo(val fromCleverTap: Boolean)

    companion object {
        private const val DEFAULT_CHANNEL = "marketing"

        @JvmStatic
        fun getNotificationInfo(extras: Bundle?): NotificationInfo =
            NotificationInfo(extras?.keySet()?.any { it.startsWith("wzrk") } == true)

        @JvmStatic
        fun createNotification(context: Context, extras: Bundle) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = extras.getString("wzrk_cid") ?: DEFAULT_CHANNEL
            if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
            }
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(extras.getString("nt"))
                .setContentText(extras.getString("nm"))
                .setAutoCancel(true)
                .build()
            manager.notify((extras.getString("wzrk_id") ?: "").hashCode(), notification)
        }
    }
}
