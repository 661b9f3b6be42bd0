/*
 * Runs logout cleanup for the current request, which must be a LogoutAction whose callback is a
 * CacheCleaner.LogoutCallback.
 */
package com.zomato.loginkit.oauth

import android.os.AsyncTask
import app.client.core.session.CacheCleaner
import app.login.auth.LoginAction

internal class OauthLoginStepLambda13(
    private val outer: OauthLoginStepState
) : () -> Unit {
    override fun invoke() {
        val logoutUserCallback = (outer.loginActionRequest as LoginAction.LogoutAction).logoutUserCallback
                as CacheCleaner.LogoutCallback
        // Start the cleanup task in the background, then finish synchronously
        CacheCleaner.CleanupTask(logoutUserCallback.taskOwner, true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, logoutUserCallback.taskArgument)
        // This step does not wait for the background task. Completion can therefore be signalled
        // while cleanup is still running on the thread pool.
        CacheCleaner.complete(logoutUserCallback.completionTarget)
    }
}
