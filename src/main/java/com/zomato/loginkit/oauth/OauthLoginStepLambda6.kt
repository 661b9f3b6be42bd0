package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import app.login.core.model.LoginError

internal class OauthLoginStepLambda6(
    private val error: LoginError,
    private val outer: OauthLoginStepState
) : () -> Unit {
    override fun invoke() {
        // The request must be a VerifyOtpLinkAction. A null message or UUID is forwarded as an
        // empty string.
        val b = (outer.loginActionRequest as LoginAction.VerifyOtpLinkAction).callback
        val message = error.message ?: ""
        val uuid = error.messageUuid ?: ""
        b.onLoginError(message, uuid)
    }
}
