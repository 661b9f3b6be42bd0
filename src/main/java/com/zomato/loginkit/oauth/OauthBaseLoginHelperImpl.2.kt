package com.zomato.loginkit.oauth

import android.net.Uri
import android.util.Base64
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.commons.network.Resource
import com.zomato.loginkit.model.FailureReason
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import app.common.config.AppEnvironment
import lib.common.utils.helpers.Prefs
import app.login.auth.LoginAction
import app.login.auth.LoginMarker
import app.login.auth.LoginRepository
import app.login.auth.OauthSettings
import app.network.api.ApiClient
import app.login.model.ChallengeResponse
import app.login.model.ErrorResponse
import app.login.model.FailureResponse
import app.login.model.StatusResponse
import app.login.model.TokenResponse
import app.login.model.ResultResponse
import app.login.util.StringResources
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

abstract class OauthBaseLoginHelperImpl(private val fetcher: LoginRepository) : LoginMarker {
    private var defaultErrorMessage = StringResources.getString(R.string.something_went_wrong_generic)
    protected abstract fun onLoginStart(loginSource: LoginSource)
    protected abstract fun onLoginSuccess(loginSource: LoginSource, loginDetails: LoginDetails)
    protected abstract fun onLoginError(loginSource: LoginSource, errResponse: FailureResponse)
    protected abstract fun getCoroutineScope(): CoroutineScope?

    // Decides whether the request goes through the OAuth flow
    open fun handle(loginActionRequest: LoginAction) {
        // Every OAuth-bound branch calls checkOauthState() before choosing; only the flag-driven
        // branches defer to the stored OauthSettings value instead.
        val isOauthFlow = when (loginActionRequest) {
            is LoginAction.SendOtpAction, is LoginAction.GoogleAuthAction, is LoginAction.FacebookAuthAction,
            is LoginAction.CallbackAction, is LoginAction.SignUpAction -> {
                ApiClient.config.checkOauthState()
                true
            }
            is LoginAction.OtpAction -> {
                // A null followOauthSetting counts as false here, so the request is forced into
                // OAuth rather than following the setting.
                if (loginActionRequest.followOauthSetting == true) {
                    OauthSettings.isOauthEnabled()
                } else {
                    ApiClient.config.checkOauthState()
                    true
                }
            }
            is LoginAction.SendLoginLinkAction -> {
                if (!loginActionRequest.forceOauth) {
                    OauthSettings.isOauthEnabled()
                } else {
                    ApiClient.config.checkOauthState()
                    true
                }
            }
            is LoginAction.ForceOauthAction -> {
                if (!loginActionRequest.forceOauth) {
                    OauthSettings.isOauthEnabled()
                } else {
                    ApiClient.config.checkOauthState()
                    true
                }
            }
            is LoginAction.NonOauthAction -> {
                ApiClient.config.checkOauthState()
                false
            }
            else -> OauthSettings.isOauthEnabled()
        }
        // OAuth requests are wrapped in OauthLoginAction; the rest go to oauthLoginStep unchanged.
        if (isOauthFlow) {
            oauthLoginStep(LoginAction.OauthLoginAction(loginActionRequest))
        } else {
            oauthLoginStep(loginActionRequest)
        }
    }

    open suspend fun fetchToken(
        oauthLoginType: OauthLoginType,
        redirectUrl: String,
    ): Resource<LoginDetails?> {
        return withContext(Dispatchers.IO) {
            // Steps run in a fixed order, each feeding the next: consent challenge, accept
            // consent, follow its redirect for an authorization code, then exchange the code for
            // the access token.
            val challengeResponse = fetcher.fetchConsentChallenge(redirectUrl)

            val consentChallengeResponse: ChallengeResponse =
                extractQueryParam(challengeResponse, "consent_challenge")
            logOauth(challengeResponse, oauthLoginType, false)
            val consentChallengeError = getErrorMessage(consentChallengeResponse)
            // getErrorMessage returns non-null whenever the challenge token is null, so the throw
            // below is reached only with a token present.
            if (consentChallengeError != null) {
                return@withContext Resource.error(consentChallengeError)
            }
            //consent challenge call
            val consentToken = consentChallengeResponse.userTriggeredItemPositions
                ?: run { throw NullPointerException() }
            val tokenResponse = fetcher.acceptConsent(consentToken)
            logOauth(tokenResponse, oauthLoginType, false)
            val tokenData = tokenResponse.body() ?: return@withContext Resource.error(
                defaultErrorMessage
            )
            // Save if the data "oauth_enabled" to enable/disable OAuth version
            val oauthEnabled = tokenData.isSuccessful()
            // The oauth_enabled flag is persisted before the error check, so it is saved even when
            // this call then returns an error.
            if (oauthEnabled == false) {
                tokenData.isOauthEnabled()?.let { Prefs.putBoolean("oauth_enabled", it) }
            }
            val tokenError = this@OauthBaseLoginHelperImpl.getErrorMessage(tokenData)
            if (tokenError != null) {
                return@withContext Resource.error(tokenError)
            }
            //call for uri params
            val tokenRedirectUrl = tokenResponse.body()?.redirectUrl()
                ?: run { throw NullPointerException() }
            val authorizeTokenResponse = fetcher.fetchAuthorizationCode(tokenRedirectUrl)
            logOauth(authorizeTokenResponse, oauthLoginType, false)
            val authorizeChallengeResponse: ChallengeResponse =
                extractQueryParam(authorizeTokenResponse, "code")
            val authorizeChallengeError = getErrorMessage(authorizeChallengeResponse)
            if (authorizeChallengeError != null) {
                return@withContext Resource.error(authorizeChallengeError)
            }

            //token call
            val tokenRequest =
                authorizeChallengeResponse.userTriggeredItemPositions ?: run { throw NullPointerException() }
            val accessTokenResponse = fetcher.fetchAccessToken(tokenRequest)
            // isFinalStep marks the last call of the chain.
            logOauth(accessTokenResponse, oauthLoginType, isFinalStep = true)
            val authorizeTokenData =
                accessTokenResponse.body() ?: return@withContext Resource.error(
                    this@OauthBaseLoginHelperImpl.defaultErrorMessage
                )
            val oauthEnabledAuthorize = authorizeTokenData.status()
            if (oauthEnabledAuthorize == false) {
                authorizeTokenData.isOauthEnabled()?.let { Prefs.putBoolean("oauth_enabled", it) }
            }
            val authorizeTokenError = this@OauthBaseLoginHelperImpl.getErrorMessage(
                authorizeTokenData
            )
            if (authorizeTokenError != null) {
                return@withContext Resource.error(authorizeTokenError)
            }
            // Success is returned only after every step passes its error check.
            ApiClient.config.checkOauthState()
            Resource.success(authorizeTokenData)
        }
    }

    protected open suspend fun fetchLoginChallenge(): Resource<ChallengeResponse> {
        return withContext(Dispatchers.IO) {
            val oAuthManager = ApiClient.config
            // PKCE verifier and its S256 challenge
            val random = SecureRandom()
            // 32 random bytes encode to a 43-character base64url verifier with no padding or line
            // breaks.
            val verifierBytes = ByteArray(32)
            random.nextBytes(verifierBytes)
            val codeVerifier = Base64.encodeToString(
                verifierBytes,
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            // The verifier holds only base64url characters, so ASCII encoding is lossless.
            val verifierAscii = codeVerifier.toByteArray(StandardCharsets.US_ASCII)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(verifierAscii, 0, verifierAscii.size)
            // S256 challenge: base64url of the 32-byte SHA-256 digest, again 43 characters.
            val codeChallenge = Base64.encodeToString(
                digest.digest(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            // Initialized before `current` is read, which picks the endpoint and client id.
            AppEnvironment.initialize()
            val authUrl = if (AppEnvironment.current.isStaging) {
                "https://accounts.staging.example/oauth/auth"
            } else {
                "https://accounts.example/oauth/auth"
            }
            val params = hashMapOf(
                "code_challenge" to codeChallenge,
                "code_challenge_method" to "S256",
                "client_id" to (if (AppEnvironment.current.isStaging) "YOUR_STAGING_CLIENT_ID" else "YOUR_CLIENT_ID"),
                "redirect_uri" to oAuthManager.getRedirectUri(),
                "urlAuthorize" to authUrl,
                "scope" to "offline openid",
                "state" to oAuthManager.getState(),
                "response_type" to "code",
                "approval_prompt" to "auto"
            )
            // The verifier is stored before the authorize call so it is available after this
            // function returns.
            Prefs.putString("code_verifier", codeVerifier)
            val challengeResponse = fetcher.authorize(params)
            val challengeData: ChallengeResponse = extractQueryParam(challengeResponse, "login_challenge")
            val errorMessage = getErrorMessage(challengeData)
            if (errorMessage != null) {
                return@withContext Resource.error(errorMessage)
            }

            // Stored only after the error check, so a failed authorize never overwrites the saved
            // login_challenge.
            Prefs.putString(
                "login_challenge",
                challengeData.userTriggeredItemPositions ?: throw NullPointerException()
            )
            Resource.success(challengeData)
        }
    }

    protected fun getDefaultErrorMessage(): String {
        return defaultErrorMessage
    }

    /**
     * With OkHttp, raw().request() is the request behind the final response, so the parameter is
     * read from the URL reached after any redirects. A missing parameter gives a null token, which
     * getErrorMessage reports as the default message.
     */
    protected open fun extractQueryParam(response: Response<ResponseBody>, queryParam: String): ChallengeResponse {
        val responseURL = response.raw().request().url().toString()
        val uri = Uri.parse(responseURL)
        val token: String? = uri?.getQueryParameter(queryParam)
        val challengeResponse = ChallengeResponse(token, defaultErrorMessage)
        return challengeResponse
    }

    /**
     * Null means "no error". Unknown types and null data fall to the else branch and count as
     * failures with the default message.
     */
    protected open fun getErrorMessage(data: Any?): String? {
        when (data) {
            is ChallengeResponse -> {
                if (data.userTriggeredItemPositions == null) {
                    return if (data.errorMessage != null) {
                        data.errorMessage
                    } else defaultErrorMessage
                }
            }
            is StatusResponse -> {
                if (!data.isSuccessful()) {
                    return data.errorMessage()
                        ?: defaultErrorMessage
                }
            }
            is ErrorResponse -> {
                // ErrorResponse passes only when isSuccessful() is true and redirectUrl() is
                // non-empty; anything else yields its message or the default.
                val data1 = data.isSuccessful()

                if (data1 != null && data1) {
                    val data2 = data.redirectUrl()
                    if (data2 != null && data2.isNotEmpty()) {
                        return null
                    }
                }

                return if (data.errorMessage() != null) {
                    data.errorMessage()
                } else defaultErrorMessage
            }
            is TokenResponse -> if (data.isSuccessful() != true) {
                return if (data.errorMessage() != null) {
                    data.errorMessage()
                } else defaultErrorMessage
            }
            is LoginDetails -> {
                return if (!data.isSuccessful()) {
                    if (data.errorMessage() != null) {
                        data.errorMessage()
                    } else defaultErrorMessage
                } else null
            }
            is ResultResponse -> if (!data.isSuccess) {
                return if (data.message != null) {
                    data.message
                } else defaultErrorMessage
            }
            is LoginOTPVerificationResponse -> if (!data.isSuccess) {
                return if (data.message != null) {
                    data.message
                } else defaultErrorMessage
            }

            else -> {
                return defaultErrorMessage
            }
        }
        return null
    }

    open fun oauthLoginStep(loginActionRequest: LoginAction) {
        // The handler is empty, so an exception that escapes the launched coroutine is dropped
        // without crashing and no error callback fires.
        val exceptionHandler: CoroutineContext = CoroutineExceptionHandler { _, _ ->
        }
        // With a null scope nothing is launched and no start callback runs.
        getCoroutineScope()?.let {
            it.launch(exceptionHandler + Dispatchers.IO) {
                onActionStart(loginActionRequest)
            }
        }
    }

    protected open suspend fun onActionStart(loginActionRequest: LoginAction) {
        // Start callbacks always run on the main dispatcher, even though the coroutine runs on IO.
        runOnMain {
            when (loginActionRequest) {
                is LoginAction.OtpAction -> {
                    loginActionRequest.callback.onStart()
                }
                is LoginAction.SignUpAction -> {
                    onLoginStart(LoginSource.EMAIL_SIGN_UP)
                }
                is LoginAction.GoogleAuthAction -> {
                    onLoginStart(LoginSource.GOOGLE)
                }
                is LoginAction.FacebookAuthAction -> {
                    onLoginStart(LoginSource.FACEBOOK)
                }
                is LoginAction.SendLoginLinkAction -> {
                    onLoginStart(LoginSource.EMAIL_LOGIN)
                }
                is LoginAction.SendOtpAction -> {
                    loginActionRequest.callback.onStart()
                }
                is LoginAction.OptionalListenerAction -> {
                    loginActionRequest.listener?.onStart()
                }
                is LoginAction.ForceOauthAction -> {
                    loginActionRequest.listener.onStart()
                }
                is LoginAction.ListenerAction -> {
                    loginActionRequest.listener.onStart()
                }
                is LoginAction.OtpVerificationAction, is LoginAction.OtpLoginAction -> {
                    onLoginStart(LoginSource.OTP)
                }
                is LoginAction.CallbackAction -> {
                    loginActionRequest.callback.onStart()
                }
                is LoginAction.NonOauthAction -> {
                    loginActionRequest.callback.onStart()
                }
            }
        }
    }

    protected open suspend fun runOnMain(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }
    protected open fun reportNetworkFailure(loginSource: LoginSource, msg: String?) {
        // An empty message becomes the default; a null message is passed through unchanged.
        val msg = if (msg != null && msg.isEmpty()) defaultErrorMessage else msg
        onLoginError(
            loginSource,
            FailureResponse(FailureReason.NETWORK_CALL_FAILURE, null, msg, null)
        )
    }
}
