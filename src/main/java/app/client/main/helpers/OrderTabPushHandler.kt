/*
 * For unconsumed notifications whose data carries both a non-empty "tab_id" and a non-empty
 * "status", it sends a tab broadcast with that tab id through OrderUtils. It returns false in
 * every case.
 */
package app.client.main.helpers

import android.text.TextUtils
import app.framework.notifications.handling.chain.NotificationHandler
import app.ordering.share.OrderUtils
import com.library.zomato.ordering.common.OrderSDK
import com.zomato.notifications.notification.data.NotificationPayload

class OrderTabPushHandler(val parent: NotificationHost) : NotificationHandler {

    override fun handle(notification: NotificationPayload): Boolean {
        if (notification.consumed) {
            return false
        }
        // A null data map makes both values null, which TextUtils.isEmpty treats as empty, so no
        // broadcast is sent.
        val map = notification.data
        val tabId = map?.get("tab_id")
        val status = map?.get("status")
        if (!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(status)) {
            OrderSDK.getInstance()
            OrderUtils.sendTabBroadcast(parent.context, tabId)
        }
        return false
    }
}
