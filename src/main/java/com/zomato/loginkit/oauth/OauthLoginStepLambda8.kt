/*
 * Passes the stored failure to the callback of the current SendLoginLinkAction. When that callback
 * is null, nothing is called.
 */
package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import app.login.core.model.LoginFailure

internal class OauthLoginStepLambda8(
    private val failure: LoginFailure,
    private val outer: OauthLoginStepState
) : () -> Unit {
    override fun invoke() {
        val b = (outer.loginActionRequest as LoginAction.SendLoginLinkAction).callback
        b?.onFailure(failure)
    }
}
