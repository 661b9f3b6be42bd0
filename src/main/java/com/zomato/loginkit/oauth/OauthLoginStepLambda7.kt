/*
 * Builds a new LoginOTPVerificationResponse from the stored login details and hands it to the
 * callback of the current request. That request must be a CreateUserAction, or the cast throws.
 */
package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse

internal class OauthLoginStepLambda7(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState,
    private val createUserResponse: LoginOTPVerificationResponse
) : () -> Unit {
    override fun invoke() {
        val b = (outer.loginActionRequest as LoginAction.CreateUserAction).callback
        LoginOTPVerificationResponse().apply {
            this.status = details.status
            this.accessToken = details.accessToken
            // A missing user gives id 0 instead of null. For example, details with user == null
            // produce id = 0.
            this.id = details.user?.id ?: 0
            this.name = details.name
            this.thumb = details.thumb
            this.email = details.email
            this.oauthToken = details.oauthToken
        }.let(b::onResponse)
    }
}
