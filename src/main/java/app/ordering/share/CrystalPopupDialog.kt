/*
 * Shows an AlertData as an AlertDialog with a custom layout, bound through AlertPopupHolder. The
 * first button dismisses the dialog and then passes its ButtonData to actionHandler only if it has
 * a click action; the second button does nothing. Nothing is shown for a null context, null data
 * or an invalid activity. After show(), the width is set by copying the window's current
 * attributes and replacing only the width.
 */
package app.ordering.share

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import app.alert.popup.AlertPopupHolder
import com.library.zomato.ordering.R
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.getActivity
import lib.utils.helpers.ActivityUtils

object CrystalPopupDialog {

    fun showCrystalPopup(
        data: AlertData?,
        context: Context?,
        actionHandler: (ButtonData) -> Unit,
        onCancel: ((DialogInterface) -> Unit)?
    ) {
        if (context == null || ActivityUtils.isActivityInvalid(context.getActivity()) || data == null) {
            return
        }
        val alertDialogRoot =
            LayoutInflater.from(context).inflate(R.layout.layout_crystal_popup_dialog, null, false)
        val alertDialogBuilder = AlertDialog.Builder(context).apply {
            setView(alertDialogRoot)
            // Runs only when the dialog is cancelled, which the setCancelable call below allows
            // unless the data is blocking.
            setOnCancelListener { dialog -> onCancel?.invoke(dialog) }
        }
        val alertDialog = alertDialogBuilder.create()
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        val clickListener = object : AlertPopupHolder.Interaction {
            override fun onButton1Action(buttonData: ButtonData?) {
                // The dialog closes even when the button has no click action.
                alertDialog.dismiss()
                if (buttonData?.clickAction != null) {
                    actionHandler.invoke(buttonData)
                }
            }

            override fun onButton2Action(buttonData: ButtonData?) = Unit
        }
        val alertPopupHolder = AlertPopupHolder(alertDialogRoot, clickListener)
        // Cancelable unless isBlocking is true; null and false both allow cancelling.
        alertDialog.setCancelable(data.isBlocking == null || data.isBlocking?.not() == true)
        alertPopupHolder.bindAlert(data)
        alertDialog.show()
        // The popup spans 80% of the screen width
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialog.window?.attributes)
        // For a screen width of 1080 this gives 864, truncated by toInt.
        lp.width = (ViewUtils.getScreenWidth() * 0.80).toInt()
        alertDialog.window?.attributes = lp
    }
}
