// Stand-in for the Facebook SDK's login (not served by the registries): the members the app's
// Facebook sign-in calls. Its login screen (FacebookActivity) answers cancelled unless a test's own
// call sets the account it returns.
package com.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Hands an activity's result to the callback registered for its request code. */
interface CallbackManager

interface FacebookCallback<T> {
    fun onSuccess(result: T)
    fun onCancel()
    fun onError(error: FacebookException)
}

class FacebookException(message: String?) : RuntimeException(message)

/** Facebook's login screen: finishes at once with the account a test set, else cancelled. */
class FacebookActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = accessToken
        if (token == null) setResult(RESULT_CANCELED)
        else setResult(RESULT_OK, Intent().putExtra("access_token", token)
            .putStringArrayListExtra("granted_permissions", ArrayList(grantedPermissions)))
        finish()
    }

    companion object {
        /** The account's token that the login returns; null (cancelled) unless a test sets it. */
        var accessToken: String? = null
        var grantedPermissions: List<String> = listOf("email", "public_profile")
    }
}
