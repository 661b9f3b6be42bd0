/*
 * Turns a deep link URI into an Intent for one of two refund screens, chosen by the URI's first
 * path segment. Any other link returns null. The cancel page gets every query parameter as a map,
 * while the status page gets only the refund id with a fixed success type. Both screens receive
 * their model under the "init_model" extra.
 */
package app.refund.membership

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.application.zomato.red.screens.cancelmembership.GoldRefundMembershipActivity
import com.application.zomato.red.screens.cancelmembership.GoldRefundSuccessActivity
import com.application.zomato.red.screens.cancelmembership.data.MembershipRefundPageType
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipInitModel
import com.application.zomato.red.screens.refundMembership.model.ProMembershipRefundInitModel

class DeepLinkRouter2 {
    companion object {
        fun createIntent(context: Context, uri: Uri): Intent? {
            val host = uri.pathSegments.getOrNull<String>(0) ?: ""
            return when (host) {
                "cancel_page" -> {
                    val map = HashMap<String, String>()
                    if (!TextUtils.isEmpty(uri.query)) {
                        // For a key repeated in the query, only its first value is kept.
                        for (key in uri.queryParameterNames) {
                            uri.getQueryParameter(key)?.let { map[key] = it }
                        }
                    }
                    val initModel = ProMembershipRefundInitModel(map)
                    Intent(context, GoldRefundMembershipActivity::class.java).apply {
                        putExtra("init_model", initModel)
                    }
                }
                "cancellation_status_page" -> {
                    // A link without refund_id still opens the status screen, with a null id in
                    // the model.
                    val refundId = uri.getQueryParameter("refund_id")
                    val type = MembershipRefundPageType.TYPE_REFUND_SUCCESS
                    val initModel = RefundMembershipInitModel(type, refundId)
                    Intent(context, GoldRefundSuccessActivity::class.java).apply {
                        putExtra("init_model", initModel)
                    }
                }
                else -> {
                    null
                }
            }
        }
    }
}
