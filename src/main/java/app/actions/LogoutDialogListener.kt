/*
 * Backs the logout confirmation dialog: cancel only closes it, while confirm closes it, clears the
 * session on the hosting activity and finishes that activity.
 */
package app.actions

import android.content.Context
import app.commons.utils.CoroutineUtils
import lib.common.utils.helpers.Prefs
import app.session.SessionCleaner
import app.ui.dialog.ZCustomDialog
import com.application.zomato.login.ZomatoActivity

internal class LogoutDialogListener(private val context: Context) : ZCustomDialog.CustomDialogActionListener {

    override fun onNegativeClick(zCustomDialog: ZCustomDialog) {
        zCustomDialog.dismiss()
    }

    override fun onPositiveClick(zCustomDialog: ZCustomDialog) {
        zCustomDialog.dismiss()
        // If no activity can be found from the context, confirming does nothing beyond the
        // dismissal.
        val activity = CoroutineUtils.findActivity(context)
        activity?.let {
            // The uid check below runs after clearing, so it reads the preference as the cleaner
            // left it.
            SessionCleaner.clear(it, null)
            // No signed-in user left: reopen the login screen
            if (Prefs.getInt("uid", 0) == 0) it.startActivity(ZomatoActivity.createIntent(it, "Logout").apply { putExtra("fromSplash", true) })
            it.finish()
        }
    }
}
