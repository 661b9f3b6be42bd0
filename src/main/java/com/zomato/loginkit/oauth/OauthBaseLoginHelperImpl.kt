package com.zomato.loginkit.oauth

import app.common.data.prefs.OauthPreferences
import app.login.kit.LoginKit
import app.login.auth.LoginAction
import com.zomato.commons.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class OauthBaseLoginHelperImpl {

    /**
     * Returns at once; the work runs in the launched coroutine. Success callbacks go through
     * onMainThread, but onActionStart and onActionFailed are called directly on the IO dispatcher
     * thread, so their implementations must not assume the main thread.
     */
    fun oauthLoginStep(loginActionRequest: LoginAction) {
        // A new scope is built on every call and not stored, so this class cannot cancel a step in
        // flight, and overlapping calls run concurrently.
        CoroutineScope(Dispatchers.IO).launch {

            when (loginActionRequest) {
                is LoginAction.LogoutAction -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.signOut()
                    // handleResponse gets the raw response before the body is checked, so it also
                    // runs for responses that end in failure.
                    handleResponse(response, OauthLoginType.Logout)
                    val body = response.body()
                    // A null result from body() fails with the default message, and oauthEnabled is
                    // then left untouched.
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    // oauthEnabled is stored before the error check. A response whose status
                    // matches getStatusString(false) and that also carries an error message still
                    // updates the preference and then fails.
                    if (body.status == getStatusString(false)) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    // For a non-null body, only a non-null error message causes failure. The
                    // status comparison above never fails the action by itself.
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    // Logout reports success with a null payload, so callers get no login details
                    // here.
                    onMainThread {
                        onActionSuccess(loginActionRequest, null)
                    }
                }

                is LoginAction.MigrationAction -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.submitConsent()
                    handleResponse(response, OauthLoginType.TokenMigration)
                    val body = response.body()
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    if (body.status == getStatusString(false)) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    // A body with no error message must carry a redirectUrl. If it is null, !!
                    // throws inside the coroutine and neither callback runs. The same holds for
                    // every redirect flow below.
                    val fetchTokenResponse = fetchToken(
                        locationType = OauthLoginType.TokenMigration,
                        url = body.redirectUrl!!,
                    )
                    // Migration is the only flow that also requires a non-null accessToken. A
                    // SUCCESS status without one still fails, passing fetchTokenResponse.message,
                    // which may be null in that case.
                    if (fetchTokenResponse.status == Resource.Status.SUCCESS &&
                        fetchTokenResponse.data?.accessToken != null
                    ) {
                        onMainThread {
                            onActionSuccess(loginActionRequest, fetchTokenResponse.data)
                        }
                    } else {
                        onActionFailed(loginActionRequest, fetchTokenResponse.message)
                    }
                }

                is LoginAction.FacebookVerifyAction -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.linkSocialAccount(
                        loginActionRequest.hash,
                        loginActionRequest.facebookAuthData,
                        null,
                    )
                    handleResponse(response, OauthLoginType.FacebookVerifyAccount)
                    val body = response.body()
                    // A null body does not return early here. It drops to the default-error call
                    // at the end of the branch. That call also covers fetchToken succeeding with
                    // null data.
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            locationType = OauthLoginType.FacebookVerifyAccount,
                            url = body.redirectUrl!!,
                        )
                        // Any status other than SUCCESS counts as failure and uses the message
                        // carried by the token response.
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            // This return keeps the trailing default-error call from running after
                            // a success.
                            return@launch
                        }
                    }
                    // Reached only when the body is null or the token step succeeded without data.
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.GoogleVerifyAction -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.linkSocialAccount(
                        loginActionRequest.hash,
                        null,
                        loginActionRequest.googleAuthData,
                    )
                    handleResponse(response, OauthLoginType.GoogleVerifyAccount)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            locationType = OauthLoginType.GoogleVerifyAccount,
                            url = body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.VerifyOtpLinkAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.verifyOtpLink(loginActionRequest.hash, loginActionRequest.token)
                    handleResponse(response, OauthLoginType.EmailVerifyAccountVerifyOtp)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            locationType = OauthLoginType.EmailVerifyAccountVerifyOtp,
                            url = body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.SendLoginLinkAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.sendLoginLink(loginActionRequest.hash)
                    handleResponse(response, OauthLoginType.EmailVerifyAccountSendOtp)
                    val body = response.body()
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    // Flows that pass the body straight to onActionSuccess test isSuccess instead
                    // of comparing status. They store oauthEnabled only when isSuccess is false.
                    if (!body.isSuccess) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    onMainThread {
                        // No token exchange happens in this flow; the response body itself is the
                        // success payload.
                        onActionSuccess(loginActionRequest, body)
                    }
                }

                is LoginAction.CreateUserAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.createUser(loginActionRequest.createUserRequest)
                    handleResponse(response, OauthLoginType.CreateUser)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            locationType = OauthLoginType.CreateUser,
                            url = body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.SendOtpAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.requestPhoneOtp(loginActionRequest.sendOtpRequest)
                    handleResponse(response, OauthLoginType.GetPhoneOtp)
                    val body = response.body()
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    if (!body.isSuccess) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    onMainThread {
                        onActionSuccess(loginActionRequest, body)
                    }
                }

                is LoginAction.NestedLoginAction -> {
                    // onActionStart fires for the wrapped action here and again when the recursive
                    // oauthLoginStep runs it, so listeners see two starts for one wrapped action.
                    onActionStart(loginActionRequest.loginActionRequest)
                    val loginChallengeResponse = fetchLoginChallenge()
                    // Runs the wrapped action only once the challenge step has succeeded
                    when (loginChallengeResponse.status) {
                        // The recursive call launches a separate coroutine, and this one finishes
                        // right after.
                        Resource.Status.SUCCESS -> oauthLoginStep(loginActionRequest.loginActionRequest)
                        // Statuses other than SUCCESS and ERROR end the step with no success or
                        // failure callback.
                        Resource.Status.ERROR -> onActionFailed(
                            loginActionRequest.loginActionRequest,
                            loginChallengeResponse.message,
                        )
                        else -> Unit
                    }
                }

                is LoginAction.FacebookAuthAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.loginWithFacebook(loginActionRequest.facebookAuthData)
                    handleResponse(response, OauthLoginType.FacebookLogin)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            OauthLoginType.FacebookLogin,
                            body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.GoogleAuthAction -> {
                    onActionStart(loginActionRequest)
                    val response =
                        fetcher.loginWithGoogle(loginActionRequest.googleAuthData)
                    handleResponse(response, OauthLoginType.GoogleLogin)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            OauthLoginType.GoogleLogin,
                            body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.SignUpAction -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.signUp(loginActionRequest.signUpData)
                    handleResponse(response, OauthLoginType.EmailSignup)
                    val body = response.body()
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    if (!body.isSuccess) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    onMainThread {
                        onActionSuccess(loginActionRequest, body)
                    }
                }

                is LoginAction.LoginSuccess -> {
                    onActionStart(loginActionRequest)
                    val response = fetcher.verifyLoginData(loginActionRequest.loginData)
                    handleResponse(response, OauthLoginType.EmailLoginWithOtp)
                    val body = response.body()
                    if (body != null) {
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        val fetchTokenResponse = fetchToken(
                            OauthLoginType.EmailLoginWithOtp,
                            body.redirectUrl!!,
                        )
                        if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                            return@launch
                        }
                        val loginDetails = fetchTokenResponse.data
                        if (loginDetails != null) {
                            onMainThread {
                                onActionSuccess(loginActionRequest, loginDetails)
                            }
                            return@launch
                        }
                    }
                    onActionFailed(loginActionRequest, getDefaultErrorMessage())
                }

                is LoginAction.OtpAction -> {
                    onActionStart(loginActionRequest)
                    val otpResponse = fetcher.resumeLogin(loginActionRequest.otpData)
                    handleResponse(otpResponse, OauthLoginType.GetEmailOtp)
                    val body = otpResponse.body()
                    if (body == null) {
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                        return@launch
                    }
                    if (!body.isSuccess) {
                        body.oauthEnabled?.let {
                            (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                        }
                    }
                    val errorMessage = getErrorMessage(body)
                    if (errorMessage != null) {
                        onActionFailed(loginActionRequest, errorMessage)
                        return@launch
                    }
                    onMainThread {
                        onActionSuccess(loginActionRequest, body)
                    }
                }

            }
        }
    }

}
