/*
 * Reports a successful email sign-up to the helper with the stored details.
 */
package com.zomato.loginkit.oauth

import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda3(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState
) : () -> Unit {
    override fun invoke() = outer.helper.onLoginSuccess(LoginSource.EMAIL_SIGN_UP, details)
}
