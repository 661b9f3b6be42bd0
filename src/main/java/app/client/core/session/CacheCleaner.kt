package app.client.core.session

import android.content.Context
import android.os.AsyncTask
import lib.common.utils.helpers.Prefs

/**
 * Clears what a signed-out user leaves on the device once the server has ended the session: the
 * rest of the session (its refresh token) and the user's data that sign-in stored.
 */
object CacheCleaner {

    /** The user's data that sign-in and phone verification store. */
    private val USER_KEYS = listOf("refresh_token", "user_name", "user_email", "user_phone", "verified_phone")

    /** A logout's listener: whose data is cleared (taskOwner, taskArgument: the user's id) and who is told when done. */
    interface LogoutCallback : app.login.auth.LogoutCallback {
        val taskOwner: Context
        val taskArgument: Int
        val completionTarget: Runnable?
    }

    /** Removes the user's stored data off the main thread; with clearCache, the app's cached files too. */
    @Suppress("DEPRECATION")
    class CleanupTask(private val context: Context, private val clearCache: Boolean) : AsyncTask<Int, Unit, Unit>() {
        @Deprecated("AsyncTask")
        override fun doInBackground(vararg signedOutUser: Int?) {
            // A user who has signed in since keeps the data.
            if (Prefs.getUserId() != 0) return
            USER_KEYS.forEach { Prefs.remove(it) }
            if (clearCache) context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /** Tells the logout's caller that it is done. */
    fun complete(target: Runnable?) {
        target?.run()
    }
}
