/*
 * Handles the Google sign-in callback for the activity. An ID token goes either to the dispatcher
 * as a GoogleAuthAction or to authWithGoogle through the presenter. In the second case
 * GoogleLoginResponseCallback reports the reply through a SourceLoginCallback tagged GOOGLE.
 * Failure, availability errors, cancel and start map to the activity's hooks, each only while the
 * weakly held activity can still be reached.
 */
package app.login.callbacks

import android.app.Dialog
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.loginkit.model.FailureReason
import app.login.BaseLoginActivity
import app.login.auth.LoginAction
import app.login.auth.LoginActionHandler
import app.login.util.StringHelper
import app.login.util.VersionUtils
import app.login.manager.GoogleAuthData
import app.login.manager.GoogleLoginResponseCallback
import app.login.manager.GoogleSignInRequest
import app.login.manager.LoginPresenter
import app.login.model.LoginError
import java.lang.ref.WeakReference

internal class GoogleLoginCallback(
    activity: BaseLoginActivity,
    presenter: LoginPresenter?,
    dispatcher: LoginActionHandler?
) : GoogleSignInRequest.Callback {
    var activityRef: WeakReference<BaseLoginActivity> = WeakReference(activity)
    var presenterRef: WeakReference<LoginPresenter?> = WeakReference(presenter)
    var dispatcherRef: WeakReference<LoginActionHandler?> = WeakReference(dispatcher)
    var errorMessage: String = StringHelper.get(R.string.something_went_wrong_generic)

    /**
     * The exception's message fills the fourth LoginError slot, so a null exception leaves both
     * empty.
     */
    override fun onFailure(failureReason: FailureReason, exception: Exception?) {
        activityRef.get()?.onLoginFailed(
            LoginSource.GOOGLE,
            LoginError(failureReason, exception, errorMessage, exception?.message)
        )
    }

    /**
     * A given dialog is shown only while the activity can be reached, and the failure then carries
     * a null message. Without a dialog, the generic message is used.
     */
    override fun onGoogleAvailabilityError(dialog: Dialog?) {
        if (dialog != null) {
            activityRef.get()?.let {
                dialog.show()
            }
        }
        activityRef.get()?.onLoginFailed(
            LoginSource.GOOGLE,
            LoginError(FailureReason.GOOGLE_API_AVAILABILITY_ERROR, null, if (dialog != null) null
                else errorMessage, null)
        )
    }

    override fun onGoogleAuth(googleAuthData: GoogleAuthData) {
        // With no presenter the dispatcher path is taken. Otherwise the whole googleAuthData is
        // used: its token and useAndroidClient go to authWithGoogle, and the response callback
        // also receives it.
        if (presenterRef.get() == null) {
            dispatcherRef.get()?.handle(LoginAction.GoogleAuthAction(googleAuthData))
        } else {
            presenterRef.get()?.let {
                val callback = SourceLoginCallback(LoginSource.GOOGLE, activityRef.get())
                callback.onStart()
                it.loginApi.authWithGoogle(
                    googleAuthData.idToken,
                    googleAuthData.useAndroidClient, VersionUtils.getVersionMap()
                )
                    .enqueue(GoogleLoginResponseCallback(it, callback, googleAuthData))
            }
        }
    }

    override fun onCancel() {
        activityRef.get()?.onLoginCancelled(LoginSource.GOOGLE)
    }

    override fun onStart() {
        activityRef.get()?.onLoginStarted(LoginSource.GOOGLE)
    }

}
