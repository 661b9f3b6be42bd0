/*
 * Closes the given bottom sheet on any click of the view it is set on.
 */
package app.refund.membership

import android.view.View
import com.application.zomato.red.screens.cancelmembership.BottomSheetGoldRefundInfo

class DismissClickListener(val sheet: BottomSheetGoldRefundInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        sheet.dismiss()
    }
}
