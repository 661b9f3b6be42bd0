/*
 * Receives the Facebook login outcome and turns it into either a server login or an activity hook.
 * On success, the token goes to the dispatcher as a FacebookAuthAction, or to authWithFacebook
 * through the presenter. In the second case FacebookLoginResponseCallback reports through a
 * SourceLoginCallback tagged FACEBOOK. Errors, permission denial and cancellation go straight to
 * the activity's hooks. The activity, presenter and dispatcher are held weakly, so events that
 * arrive after they are collected are dropped.
 */
package app.login.callbacks

import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.loginkit.model.FailureReason
import app.login.BaseLoginActivity
import app.login.auth.LoginAction
import app.login.auth.LoginActionHandler
import app.login.util.StringHelper
import app.login.util.VersionUtils
import app.login.manager.FacebookAuthData
import app.login.manager.FacebookLoginListener
import app.login.manager.FacebookLoginResponseCallback
import app.login.manager.LoginPresenter
import app.login.model.LoginError
import java.lang.ref.WeakReference

internal class FacebookLoginCallback(
    activity: BaseLoginActivity,
    presenter: LoginPresenter?,
    listener: LoginActionHandler?
) : FacebookLoginListener {

    var activityRef: WeakReference<BaseLoginActivity> = WeakReference(activity)
    var presenterRef: WeakReference<LoginPresenter?> = WeakReference(presenter)
    var listenerRef: WeakReference<LoginActionHandler?> = WeakReference(listener)
    /**
     * Resolved once at construction and reused as the user message for error and failure events.
     */
    var errorMessage: String = StringHelper.get(R.string.something_went_wrong_generic)

    override fun onFacebookAuth(facebookAuthData: FacebookAuthData) {
        // A presenter that was passed as null, or has been collected, sends the data to the
        // dispatcher instead; if the dispatcher is gone too, nothing happens.
        if (presenterRef.get() == null) {
            listenerRef.get()?.handle(LoginAction.FacebookAuthAction(facebookAuthData))
        } else {
            presenterRef.get()?.let {
                val callback = SourceLoginCallback(LoginSource.FACEBOOK, activityRef.get())
                callback.onStart()
                it.loginApi.authWithFacebook(
                    facebookAuthData.fbToken,
                    facebookAuthData.fbPermission,
                    VersionUtils.getVersionMap()
                )
                    .enqueue(FacebookLoginResponseCallback(it, callback))
            }
        }
    }

    override fun onFacebookError(exception: Exception?) {
        activityRef.get()?.onLoginFailed(
            LoginSource.FACEBOOK,
            LoginError(
                FailureReason.FACEBOOK_EXCEPTION,
                exception,
                errorMessage,
                null
            )
        )
    }

    /**
     * The permission name is not used; every denial is reported as EMAIL_PERMISSION_DENIED with
     * its own message.
     */
    override fun onPermissionDenied(permissionName: String) {
        activityRef.get()?.onLoginFailed(
            LoginSource.FACEBOOK,
            LoginError(
                FailureReason.EMAIL_PERMISSION_DENIED,
                null,
                StringHelper.get(R.string.fb_email_permission_denied),
                null
            )
        )
    }

    override fun onCancel() {
        activityRef.get()?.onLoginCancelled(LoginSource.FACEBOOK)
    }

    /**
     * The given reason is passed through with no exception and the generic message.
     */
    override fun onFailure(failureReason: FailureReason) {
        activityRef.get()?.onLoginFailed(
            LoginSource.FACEBOOK,
            LoginError(
                failureReason,
                null,
                errorMessage,
                null
            )
        )
    }

    /**
     * Dismissal raises no hook.
     */
    override fun onDismissed() {
    }
}
