/*
 * Sets the bottom sheet's peek height and makes the view at least that tall. A view 300 px high
 * with a 500 px peek height gets height 500, while a 700 px view stays 700.
 */
package app.refund.membership

import android.view.View
import com.application.zomato.red.screens.cancelmembership.BottomSheetGoldRefundInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PeekHeightRunnable(val sheet: BottomSheetGoldRefundInfo, val view: View) : Runnable {
    override fun run() {
        val measuredHeight = view.height
        val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior?.peekHeight = sheet.peekHeight
        view.layoutParams.height =
            if (measuredHeight > sheet.peekHeight) measuredHeight else sheet.peekHeight
    }
}
