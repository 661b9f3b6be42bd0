// Stand-in for the Facebook SDK's login manager (not served): starts the stand-in login screen and
// turns its answer into the registered callback's success, cancel or error.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl

/** A login's answer: the access token and the permissions the user granted. */
class LoginResult(val accessToken: String, val recentlyGrantedPermissions: Set<String>)

class LoginManager private constructor() {

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).a[REQUEST_CODE] = object : CallbackManagerImpl.Callback {
            override fun a(resultCode: Int, data: Intent?): Boolean {
                val token = data?.getStringExtra("access_token")
                when {
                    resultCode == Activity.RESULT_CANCELED -> callback.onCancel()
                    token == null -> callback.onError(FacebookException("No access token"))
                    else -> callback.onSuccess(LoginResult(token, data.getStringArrayListExtra("granted_permissions").orEmpty().toSet()))
                }
                return true
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        activity.startActivityForResult(Intent(activity, FacebookActivity::class.java)
            .putStringArrayListExtra("permissions", ArrayList(permissions)), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 64206
        private val instance = LoginManager()

        fun getInstance(): LoginManager = instance
    }
}
