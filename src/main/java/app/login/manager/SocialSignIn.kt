package app.login.manager

import android.app.Activity
import android.app.Dialog
import app.login.BaseLoginActivity
import app.signin.GoogleSignInService
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zomato.loginkit.model.FailureReason

/**
 * A Google sign-in: opens Google's account picker, whose answer comes back to the activity's
 * onActivityResult (request code 36865), which tells [callback].
 */
class GoogleSignInRequest(private val activity: BaseLoginActivity, val callback: Callback?) {

    interface Callback {
        fun onStart()
        fun onGoogleAuth(googleAuthData: GoogleAuthData)
        fun onFailure(failureReason: FailureReason, exception: Exception?)
        fun onGoogleAvailabilityError(dialog: Dialog?)
        fun onCancel()
    }

    fun start() {
        activity.pendingGoogleRequest = this
        callback?.onStart()
        activity.startActivityForResult(GoogleSignInService.signInIntent(activity), 36865)
    }
}

/** Told how a Facebook sign-in went. */
interface FacebookLoginListener {
    fun onFacebookAuth(facebookAuthData: FacebookAuthData)
    fun onFacebookError(exception: Exception?)
    fun onPermissionDenied(permissionName: String)
    fun onCancel()
    fun onFailure(failureReason: FailureReason)
    fun onDismissed()
}

/**
 * A Facebook sign-in: opens Facebook's login for the user's e-mail; its answer comes back to the
 * activity's onActivityResult, which hands it to [callbackManager].
 */
class FacebookManager(private val activity: Activity, private val listener: FacebookLoginListener) {
    val callbackManager: CallbackManager = CallbackManagerImpl()

    fun login() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                if ("email" !in result.recentlyGrantedPermissions) listener.onPermissionDenied("email")
                else listener.onFacebookAuth(FacebookAuthData(result.accessToken, result.recentlyGrantedPermissions.joinToString(",")))
            }

            override fun onCancel() = listener.onCancel()

            override fun onError(error: FacebookException) = listener.onFacebookError(error)
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }
}
