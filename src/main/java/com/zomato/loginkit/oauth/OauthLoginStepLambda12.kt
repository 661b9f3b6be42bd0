/*
 * Hands the tokens from a finished login resource to the migration callback of the current
 * request, which must be a MigrationAction.
 */
package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import app.kit.login.model.LoginResponse as LoginApiResponse
import com.zomato.commons.network.Resource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda12(
    private val resource: Resource<*>,
    private val outer: OauthLoginStepState,
    private val tokenMigrationResponse: LoginApiResponse
) : () -> Unit {
    /**
     * oauthToken, accessToken and the user id are each asserted non-null. A null token, a null
     * user, or data that is not LoginDetails throws before the callback is reached.
     */
    override fun invoke() {
        (outer.loginActionRequest as LoginAction.MigrationAction).migrationCallback
                .onTokenReceived(
                        (resource.data as LoginDetails).oauthToken!!,
                        (resource.data as LoginDetails).accessToken!!,
                        (resource.data as LoginDetails).user?.id!!)
    }
}
