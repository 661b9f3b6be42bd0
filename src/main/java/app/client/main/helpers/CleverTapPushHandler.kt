/*
 * Claims push payloads that CleverTap recognises as its own and renders them. The raw data passes
 * through um.toBundle, and CleverTapAPI.getNotificationInfo decides whether the payload came from
 * CleverTap. If it did, a Notification_Delivered event may be tracked, the notification is drawn
 * and the handler returns true. Any other payload returns false and is left untouched.
 */
package app.client.main.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import tracking.analytics.AnalyticsTracker
import app.framework.notifications.handling.chain.NotificationHandler
import app.ordering.share.TrackerHelper
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.pushtemplates.TemplateRenderer
import com.zomato.commons.common.CleverTapEvent
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.notifications.notification.data.NotificationPayload
import f.j.b.f.h.a.um

class CleverTapPushHandler(val parent: NotificationHost) : NotificationHandler {

    override fun handle(notification: NotificationPayload): Boolean {
        val bundle = um.toBundle(notification.rawData)
        val analyticsTracker: AnalyticsTracker = AnalyticsTracker.instance
        val clevertapNotification = CleverTapAPI.getNotificationInfo(bundle)
        if (clevertapNotification.fromCleverTap) {
            // The delivery event is tracked only when "nm" is non-empty, but the rendering below
            // runs either way.
            if (!TextUtils.isEmpty(bundle.getString("nm"))) {
                val cpEvent: CleverTapEvent = TrackerHelper.getCleverTapEvent("Notification_Delivered")
                val campaignId = bundle.getString("wzrk_id")
                cpEvent.addProperty("Campaign_ID", campaignId)
                val context = parent.context
                val channelId = notification.channelId
                // Below Android O there are no channels, so the app-wide notification setting decides
                val isActive: Boolean = try {
                    if (Build.VERSION.SDK_INT < 26) {
                        NotificationManagerCompat.from(context).areNotificationsEnabled()
                    } else if (!TextUtils.isEmpty(channelId)) {
                        val manager = context.getSystemService("notification") as? NotificationManager
                        val channel: NotificationChannel? = manager?.getNotificationChannel(channelId)
                        // A channel the manager cannot find counts as active. Importance 0
                        // (IMPORTANCE_NONE) means the channel is blocked. On Android O and later,
                        // an empty channel id counts as inactive.
                        channel == null || channel.importance != 0
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
                cpEvent.addProperty("Notification_Channel_Active", isActive)
                // "wzrk-pn" true gives "PUSH"; false or missing gives an empty string.
                val type: String = if (bundle.getBoolean("wzrk-pn")) "PUSH" else ""
                cpEvent.addProperty("Campaign_Type", type)
                // Only records whether "wzrk-bp" is present, not its value.
                cpEvent.addProperty("image", bundle.getString("wzrk-bp") != null)
                analyticsTracker.track(cpEvent)
            }
            val context = parent.context
            try {
                val ptId = bundle.getString("pt_id")
                // A non-empty template id other than "0" is rendered by the push templates library
                if ("0" != ptId && !ptId.isNullOrEmpty()) {
                    TemplateRenderer.createNotification(context, bundle)
                } else {
                    CleverTapAPI.createNotification(context, bundle)
                }
            } catch (e: Exception) {
                ZCrashLogger.logException(e)
            }
            return true
        }
        return false
    }
}
