// Stand-in for the card network's single-click enrollment service, which is not reached from
// here: every enrollment is refused, so a card stays on the ordinary (CVV) flow.
package app.payment.core.vsc

import android.content.Context
import payments.zomato.vsckit.client.VSCListener
import payments.zomato.vsckit.models.VSCInitData

class VscEnrollmentClient(val context: Context, val initData: VSCInitData) {
    fun getEnrollmentData(listener: VSCListener.EnrollmentListener) {
        listener.onEnrollmentError("single-click enrollment is not available")
    }
}
