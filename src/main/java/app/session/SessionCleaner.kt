package app.session

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import app.client.core.session.CacheCleaner
import app.login.auth.ContextLoginHelper
import app.login.auth.LoginAction
import lib.common.utils.helpers.Prefs

/**
 * Signs the user out: the signed-in user's id and token leave the app's settings at once, and the
 * server ends the session (the login kit's LogoutAction); then the rest of the user's data is
 * cleared (CacheCleaner) and [onCleared] runs. A failed server sign-out clears the data too.
 */
object SessionCleaner {
    fun clear(activity: Activity, onCleared: Runnable?) {
        val app = activity.applicationContext
        ContextLoginHelper(app).handle(LoginAction.LogoutAction(SignOut(app, Prefs.getUserId(), onCleared)))
        Prefs.remove("uid")
        Prefs.remove("access_token")
    }

    private class SignOut(
        override val taskOwner: Context,
        override val taskArgument: Int,
        override val completionTarget: Runnable?,
    ) : CacheCleaner.LogoutCallback {
        override fun onStart() {}

        @Suppress("DEPRECATION")
        override fun onError(message: String?) {
            CacheCleaner.CleanupTask(taskOwner, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskArgument)
            CacheCleaner.complete(completionTarget)
        }
    }
}
