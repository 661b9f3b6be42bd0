/*
 * Adapts presenter listener events to the activity's hooks for one fixed LoginSource. The activity
 * is held weakly, so a server reply that arrives after it has been collected is dropped.
 */
package app.login.callbacks

import android.text.TextUtils
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.loginkit.model.FailureReason
import com.zomato.loginkit.model.LoginDetails
import app.login.BaseLoginActivity
import app.login.util.StringHelper
import app.login.manager.LoginPresenter
import app.login.model.LoginError
import java.lang.ref.WeakReference

class SourceLoginCallback(val loginSource: LoginSource, activity: BaseLoginActivity?) : LoginPresenter.Listener {

    private var activityRef: WeakReference<BaseLoginActivity?> =
        WeakReference(activity)
    private var errorMessage: String = StringHelper.get(R.string.something_went_wrong_generic)

    override fun onLoginDetails(loginDetails: LoginDetails) {
        activityRef.get()?.onLoginSucceeded(loginSource, loginDetails)
    }

    /**
     * A null or empty error falls back to the generic message. For example, error "" with status
     * "400" produces the generic text together with "400".
     */
    override fun onNetworkError(error: String?, errorStatus: String?) {
        activityRef.get()?.onLoginFailed(
            loginSource,
            LoginError(
                FailureReason.NETWORK_CALL_FAILURE,
                null,
                if (TextUtils.isEmpty(error)) errorMessage else error,
                errorStatus
            )
        )
    }

    /**
     * The match uses enum declaration order, so reordering or inserting LoginSource constants
     * changes which sources report a start.
     */
    override fun onStart() {
        // Only the login sources with ordinals 1 to 4 report a start
        when (loginSource.ordinal) {
            1, 2, 3, 4 -> activityRef.get()
                ?.onLoginStarted(loginSource)
        }
    }
}
