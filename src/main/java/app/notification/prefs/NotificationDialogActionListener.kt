/*
 * Routes the custom dialog's button clicks back to the preferences fragment: a positive click
 * hands it the primary action and a negative click the secondary action, each together with the
 * dialog.
 */
package app.notification.prefs

import app.ui.dialog.ZCustomDialog
import com.application.zomato.notification.NotificationPrefsFragment
import com.zomato.ui.lib.data.action.DialogActionItem

class NotificationDialogActionListener(
    private val fragment: NotificationPrefsFragment,
    private val primaryAction: DialogActionItem?,
    private val secondaryAction: DialogActionItem?
) :
    ZCustomDialog.CustomDialogActionListener {
    override fun onNegativeClick(dialog: ZCustomDialog) {
        fragment.handleDialogAction(secondaryAction, dialog)
    }

    override fun onPositiveClick(dialog: ZCustomDialog) {
        fragment.handleDialogAction(primaryAction, dialog)
    }
}
