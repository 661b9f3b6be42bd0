/*
 * Asks the server for a refreshed token, logs the raw response tagged RefreshToken, and wraps the
 * outcome in a Resource.
 */
package com.zomato.loginkit.oauth

import com.zomato.commons.network.Resource
import app.kit.login.model.TokenRefreshResponse
import lib.common.utils.helpers.Prefs
import f.j.b.f.h.a.um

internal suspend fun OauthBaseLoginHelperImpl.renewToken(): Resource<TokenRefreshResponse> {
    val loginResourceFetchCall = fetcher.refreshToken()

    loginResourceFetchCall.body()?.apply {
        // Stores the server's oauth_enabled flag only when the body is not a success and the flag
        // is present.
        oauthEnabled?.takeIf { !isSuccess }
            ?.let { Prefs.putBoolean("oauth_enabled", it) }
    }
    // Logging runs before the result is built, so failed responses are logged as well.
    um.logOauthResponse(
        this@renewToken,
        loginResourceFetchCall,
        OauthLoginType.RefreshToken
    )

    // A successful call with a null body still yields an error carrying defaultErrorMessage, as
    // does any unsuccessful call.
    return when (loginResourceFetchCall.isSuccessful) {
        true -> {
            loginResourceFetchCall.body()
                ?.run { Resource.success(this) }
                ?: Resource.error(
                    defaultErrorMessage
                )
        }
        else -> {
            Resource.error(defaultErrorMessage)
        }
    }
}
