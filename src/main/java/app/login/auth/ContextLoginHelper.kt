/*
 * Forwards login start, success and failure events from the OAuth base helper to a
 * BaseLoginActivity. The activity is held only through a weak reference, so the helper does not
 * keep a closed screen in memory.
 */
package app.login.auth

import android.app.Activity
import android.content.Context
import app.login.BaseLoginActivity
import app.login.LoginSdk
import app.kit.login.model.FailureData
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.oauth.OauthBaseLoginHelperImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import java.lang.ref.WeakReference

/**
 * By default the fetcher is a repository over an AuthApi service built by
 * LoginSdk.clientRetrofitManager.
 */
class ContextLoginHelper(context: Context? = null,
                         fetcher : LoginRepository = LoginRepositoryImpl(LoginSdk.clientRetrofitManager.createService(AuthApi::class.java))
) : OauthBaseLoginHelperImpl(fetcher), LoginActionHandler {

    private var contextRef: WeakReference<Context>? = if (context != null) WeakReference(context) else null

    constructor(activity: Activity) : this(activity as Context)

    /**
     * GlobalScope is not tied to the activity, so work in it is not cancelled when the screen
     * closes.
     */
    override fun getCoroutineScope(): CoroutineScope {
        return GlobalScope
    }

    /**
     * A null source drops the event. So does a cleared reference or a context that is not a
     * BaseLoginActivity. The other two callbacks follow the same rule.
     */
    override fun onLoginError(source: LoginSource?, failureData: FailureData) {
        if (source == null) {
            return
        }
        (contextRef?.get() as? BaseLoginActivity)?.onLoginFailed(source, failureData)
    }

    override fun onLoginStart(source: LoginSource?) {
        if (source == null) {
            return
        }
        (contextRef?.get() as? BaseLoginActivity)?.onLoginStarted(source)
    }

    override fun onLoginSuccess(source: LoginSource?, loginDetails: LoginDetails) {
        if (source == null) {
            return
        }
        (contextRef?.get() as? BaseLoginActivity)?.onLoginSucceeded(source, loginDetails)
    }

}
