/*
 * Runs OAuth sign-in steps for each LoginAction. handle decides whether an action first needs a
 * login challenge, then passes it to oauthLoginStep, which launches a coroutine on the IO
 * dispatcher from the subclass's scope. A challenged action is wrapped in NestedLoginAction:
 * fetchLoginChallenge builds a PKCE pair, calls the authorize endpoint and stores the verifier and
 * login challenge in Prefs, and only then does the wrapped action run. Each action's branch makes
 * one repository call, checks the body with getErrorMessage and, for sign-in actions, follows the
 * returned redirect through fetchToken's consent, authorize and code-exchange calls. Listeners
 * hear of start, success and failure on the main thread through onActionStart, onActionSuccess and
 * onActionFailed.
 */
package com.zomato.loginkit.oauth

import android.net.Uri
import android.util.Base64
import android.util.Log
import app.kit.login.model.InitiateLoginResponse
import app.kit.login.model.LoginResponse
import app.kit.login.model.SendOtpResponse
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.commons.network.Resource
import com.zomato.loginkit.model.FailureReason
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import app.common.config.AppEnvironment
import lib.common.utils.helpers.Prefs
import app.login.auth.LoginAction
import app.common.data.prefs.OauthPreferences
import app.login.kit.LoginKit
import app.login.auth.LoginActionHandler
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
import app.login.core.model.LoginFailure
import app.login.core.model.LoginError as StepError
import lib.common.utils.helpers.ResourceUtils as StringResources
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

/**
 * Subclasses supply the coroutine scope and the login hooks. The repository held in fetcher makes
 * every network call. All branches share defaultErrorMessage as the fallback text whenever a
 * response carries no message of its own.
 */
abstract class OauthBaseLoginHelperImpl(internal val fetcher: LoginRepository) : LoginMarker, LoginActionHandler {
    /**
     * Read from string resources once, when the helper is built. Because it is a var it can be
     * replaced, and every later fallback uses the value current at that moment, including the one
     * stored in each ChallengeResponse that extractQueryParam builds.
     */
    internal var defaultErrorMessage = StringResources.getString(R.string.something_went_wrong_generic)
    /**
     * Called from onActionStart on the main thread with the source the action maps to, e.g. GOOGLE
     * for GoogleAuthAction.
     */
    protected abstract fun onLoginStart(loginSource: LoginSource?)
    /**
     * No code in this class calls it directly; it takes the source and the signed-in user's
     * details.
     */
    internal abstract fun onLoginSuccess(loginSource: LoginSource?, loginDetails: LoginDetails)
    /**
     * Called in this class only by reportNetworkFailure, with a FailureResponse whose reason is
     * NETWORK_CALL_FAILURE.
     */
    protected abstract fun onLoginError(loginSource: LoginSource?, errResponse: FailureResponse)
    /**
     * May return null. In that case oauthLoginStep launches nothing, and the action gets neither a
     * start callback nor a result callback.
     */
    internal abstract fun getCoroutineScope(): CoroutineScope?

    // Decides whether the request goes through the OAuth flow
    override fun handle(loginActionRequest: LoginAction) {
        // Each branch that forces the OAuth path calls ApiClient.config.checkOauthState() before
        // answering true. Branches that defer to OauthSettings.isOauthEnabled() do not call it.
        val isOauthFlow = when (loginActionRequest) {
            is LoginAction.SendOtpAction, is LoginAction.GoogleAuthAction, is LoginAction.FacebookAuthAction,
            is LoginAction.CreateUserAction, is LoginAction.SignUpAction -> {
                ApiClient.config.checkOauthState()
                true
            }
            is LoginAction.OtpAction -> {
                // Only an explicit true lets the setting decide. False or null forces the OAuth
                // path, so an OtpAction with followOauthSetting = null still gets a login
                // challenge first.
                if (loginActionRequest.followOauthSetting == true) {
                    OauthSettings.isOauthEnabled()
                } else {
                    ApiClient.config.checkOauthState()
                    true
                }
            }
            is LoginAction.SendLoginLinkAction -> {
                // This flag works the other way round: forceOauth = false defers to the setting,
                // and true forces the challenge.
                if (!loginActionRequest.forceOauth) {
                    OauthSettings.isOauthEnabled()
                } else {
                    ApiClient.config.checkOauthState()
                    true
                }
            }
            is LoginAction.LogoutAction -> {
                // Logout refreshes the OAuth state but is never wrapped. It goes straight to its
                // own branch in oauthLoginStep with no login challenge.
                ApiClient.config.checkOauthState()
                false
            }
            else -> OauthSettings.isOauthEnabled()
        }
        // OAuth requests are wrapped in NestedLoginAction; the rest go to oauthLoginStep unchanged.
        if (isOauthFlow) {
            // The wrapper makes oauthLoginStep fetch a new login challenge first and then call
            // itself again with the original action. If the challenge fails, the original action's
            // listener gets the failure.
            oauthLoginStep(LoginAction.NestedLoginAction(loginActionRequest))
        } else {
            oauthLoginStep(loginActionRequest)
        }
    }

    /**
     * Follows a sign-in redirect on the IO dispatcher: it loads the page and reads
     * consent_challenge from its final URL, sends that to migrateLogin, loads the redirect it
     * returns and reads code, then exchanges the code. Any failing step returns Resource.error
     * with that step's message, and no later call is made. On success the exchange body is
     * returned as the LoginDetails.
     */
    open suspend fun fetchToken(
        locationType: OauthLoginType,
        url: String,
    ): Resource<LoginDetails?> {
        return withContext(Dispatchers.IO) {
            // The url is the redirectUrl from the calling branch's body.
            val challengeResponse = fetcher.fetchPage(url)

            val consentChallengeResponse: ChallengeResponse =
                extractQueryParam(challengeResponse, "consent_challenge")
            // Logged before the parameter is checked, so a page that lacks the challenge still
            // shows up in the log.
            logOauth(challengeResponse, locationType, false)
            val consentChallengeError = getErrorMessage(consentChallengeResponse)
            if (consentChallengeError != null) {
                // return@withContext leaves the whole block, so a failure here skips the consent,
                // authorize and exchange calls.
                return@withContext Resource.error(consentChallengeError)
            }
            //consent challenge call
            val consentToken = consentChallengeResponse.userTriggeredItemPositions
                ?: run { throw NullPointerException() }
            // consentToken cannot be null at this point. getErrorMessage returns a message for a
            // ChallengeResponse with no token, and that case has already returned, so the throw
            // above only narrows the type.
            val tokenResponse = fetcher.migrateLogin(consentToken)
            logOauth(tokenResponse, locationType, false)
            // Retrofit's body() is null for a non-2xx response or an empty one. Either case fails
            // with the default message before the stored flag or the error check is touched.
            val tokenData = tokenResponse.body() ?: return@withContext Resource.error(
                defaultErrorMessage
            )
            // Save if the data "oauth_enabled" to enable/disable OAuth version
            val oauthEnabled = tokenData.isSuccess
            // The comparison with false lets a null isSuccess leave the stored flag alone. Only an
            // explicit failure that carries oauthEnabled writes it to Prefs under oauth_enabled:
            // isSuccess = false with oauthEnabled = false turns the flag off. The step branches in
            // oauthLoginStep write the same setting through OauthPreferences instead.
            if (oauthEnabled == false) {
                tokenData.oauthEnabled?.let { Prefs.putBoolean("oauth_enabled", it) }
            }
            // Checked after the flag is saved, so the server's oauth_enabled value is kept even
            // when this step then fails.
            val tokenError = this@OauthBaseLoginHelperImpl.getErrorMessage(tokenData)
            if (tokenError != null) {
                return@withContext Resource.error(tokenError)
            }
            //call for uri params
            val tokenRedirectUrl = tokenResponse.body()?.redirectUrl
                ?: run { throw NullPointerException() }
            // The code parameter is read from the URL of the last request behind this response, as
            // with consent_challenge above. A redirect chain that ends on a URL without code
            // therefore fails with an error message.
            val authorizeTokenResponse = fetcher.fetchPageUrl(tokenRedirectUrl)
            logOauth(authorizeTokenResponse, locationType, false)
            val authorizeChallengeResponse: ChallengeResponse =
                extractQueryParam(authorizeTokenResponse, "code")
            val authorizeChallengeError = getErrorMessage(authorizeChallengeResponse)
            if (authorizeChallengeError != null) {
                return@withContext Resource.error(authorizeChallengeError)
            }

            //token call
            val tokenRequest =
                authorizeChallengeResponse.userTriggeredItemPositions ?: run { throw NullPointerException() }
            // The code-exchange call. Its response is the one logged as the final step.
            val accessTokenResponse = fetcher.exchangeAuthCode(tokenRequest)
            logOauth(accessTokenResponse, locationType, isFinalStep = true)
            val authorizeTokenData =
                accessTokenResponse.body() ?: return@withContext Resource.error(
                    this@OauthBaseLoginHelperImpl.defaultErrorMessage
                )
            // Same rule as the consent step: only isSuccessful() == false with a non-null
            // oauthEnabled updates the stored flag.
            val oauthEnabledAuthorize = authorizeTokenData.isSuccessful()
            if (oauthEnabledAuthorize == false) {
                authorizeTokenData.oauthEnabled?.let { Prefs.putBoolean("oauth_enabled", it) }
            }
            val authorizeTokenError = this@OauthBaseLoginHelperImpl.getErrorMessage(
                authorizeTokenData
            )
            if (authorizeTokenError != null) {
                return@withContext Resource.error(authorizeTokenError)
            }
            // The OAuth state is rechecked only after all three calls have passed, right before
            // the details are returned.
            ApiClient.config.checkOauthState()
            Resource.success(authorizeTokenData)
        }
    }

    /**
     * Starts a login. It creates a PKCE verifier and challenge, calls the authorize endpoint and
     * reads login_challenge from the final URL of that call. The verifier and the challenge are
     * both stored in Prefs, and the ChallengeResponse is returned wrapped in Resource.success.
     */
    internal open suspend fun fetchLoginChallenge(): Resource<ChallengeResponse> {
        return withContext(Dispatchers.IO) {
            val oAuthManager = ApiClient.config
            // PKCE verifier and its S256 challenge
            val random = SecureRandom()
            val verifierBytes = ByteArray(32)
            // 32 random bytes give a verifier of 43 URL-safe characters, because Base64 without
            // padding needs ceil(32 × 4 / 3) = 43 characters.
            random.nextBytes(verifierBytes)
            val codeVerifier = Base64.encodeToString(
                verifierBytes,
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            val verifierAscii = codeVerifier.toByteArray(StandardCharsets.US_ASCII)
            val digest = MessageDigest.getInstance("SHA-256")
            // The challenge is the SHA-256 of the verifier's ASCII bytes, Base64 URL-safe without
            // padding. The 32-byte digest again gives 43 characters, matching the S256 method sent
            // below.
            digest.update(verifierAscii, 0, verifierAscii.size)
            val codeChallenge = Base64.encodeToString(
                digest.digest(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            // Initialized before current is read, so isStaging reflects the environment in use.
            // That flag picks both the authorize URL and the client id below.
            AppEnvironment.initialize()
            val authUrl = if (AppEnvironment.current.isStaging) {
                "https://accounts.staging.example/oauth/auth"
            } else {
                "https://accounts.example/oauth/auth"
            }
            // Only the hashed challenge goes into the request; the verifier itself is kept locally
            // in Prefs.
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
            // Stored before authorize is called, so it is saved even when that call fails. Each
            // new login replaces the earlier value.
            Prefs.putString("code_verifier", codeVerifier)
            val challengeResponse = fetcher.authorize(params)
            // A missing login_challenge query parameter becomes an error message, and the method
            // returns before anything more is saved.
            val challengeData: ChallengeResponse = extractQueryParam(challengeResponse, "login_challenge")
            val errorMessage = getErrorMessage(challengeData)
            if (errorMessage != null) {
                return@withContext Resource.error(errorMessage)
            }

            // login_challenge is saved only on success. The throw cannot be reached, because a
            // null token already returned an error above.
            Prefs.putString(
                "login_challenge",
                challengeData.userTriggeredItemPositions ?: throw NullPointerException()
            )
            Resource.success(challengeData)
        }
    }

    /**
     * Used by the step branches when a body is missing or a token step yields no details.
     */
    protected fun getDefaultErrorMessage(): String {
        return defaultErrorMessage
    }

    /** The status text of a step's answer: "success", else "failed". */
    protected fun getStatusString(success: Boolean): String = if (success) "success" else "failed"

    /**
     * Logs the login type and the HTTP status code under the tag OauthLogin. For the code exchange
     * it appends " (final step)", so status 200 there ends with "200 (final step)".
     */
    internal open fun logOauth(response: Response<*>, oauthLoginType: OauthLoginType, isFinalStep: Boolean) {
        Log.d("OauthLogin", "$oauthLoginType: ${response.code()}${if (isFinalStep) " (final step)" else ""}")
    }

    /**
     * Tells the action's listener that it failed, on the main thread: an OTP or login-link request's
     * callback gets the failure, a refused OTP link its error, the others go through OnActionFailCallback.
     */
    internal open suspend fun onActionFailed(loginActionRequest: LoginAction, message: String?) {
        // A null or empty message is shown as the default text, while the raw message still goes
        // in as the second LoginFailure value through orEmpty(). For example, null gives the pair
        // (default text, "").
        val errorDesc = if (message.isNullOrEmpty()) defaultErrorMessage else message
        // Bundles the action with this helper for the step lambdas.
        val state = OauthLoginStepState(loginActionRequest, this)
        // runOnMain suspends until the chosen callback has run on the main thread, so the caller
        // resumes only after the listener has been told.
        runOnMain(when (loginActionRequest) {
            is LoginAction.OtpAction -> OauthLoginStepLambda1(LoginFailure(errorDesc, message.orEmpty()), state)
            is LoginAction.SendLoginLinkAction -> OauthLoginStepLambda8(LoginFailure(errorDesc, message.orEmpty()), state)
            is LoginAction.VerifyOtpLinkAction -> OauthLoginStepLambda6(StepError(errorDesc, null), state)
            else -> OnActionFailCallback(this, loginActionRequest, errorDesc, message.orEmpty())
        })
    }

    /**
     * Hands a step's answer ([response], the step's own body; [data], what it gave) to the action's
     * listener; a signed-in user's details go to onLoginSuccess (the step lambdas).
     */
    protected open fun onActionSuccess(loginActionRequest: LoginAction, data: Any?, response: Any?) {
        val state = OauthLoginStepState(loginActionRequest, this)
        // Each cast assumes the caller passed the type that action's branch produces; a mismatch
        // throws ClassCastException on the main thread. OtpAction, SendLoginLinkAction and
        // SendOtpAction go straight to their callback. The other actions build a step lambda and
        // invoke it at once, and NestedLoginAction does nothing.
        when (loginActionRequest) {
            is LoginAction.OtpAction -> loginActionRequest.callback.onResponse(data as InitiateLoginResponse)
            is LoginAction.SendLoginLinkAction -> loginActionRequest.callback?.onResponse(data as InitiateLoginResponse)
            is LoginAction.SendOtpAction -> loginActionRequest.callback.onResponse(data as SendOtpResponse)
            is LoginAction.VerifyOtpLinkAction ->
                OauthLoginStepLambda9(data as LoginDetails, state, response as LoginOTPVerificationResponse)()
            is LoginAction.CreateUserAction ->
                OauthLoginStepLambda7(data as LoginDetails, state, response as LoginOTPVerificationResponse)()
            is LoginAction.SignUpAction -> OauthLoginStepLambda3(data as LoginDetails, state)()
            is LoginAction.LoginSuccess -> OauthLoginStepLambda2(data as LoginDetails, state, response as LoginResponse)()
            is LoginAction.GoogleAuthAction -> OauthLoginStepLambda4(data as LoginDetails, state, response as LoginResponse)()
            is LoginAction.FacebookAuthAction -> OauthLoginStepLambda5(data as LoginDetails, state, response as LoginResponse)()
            is LoginAction.GoogleVerifyAction -> OauthLoginStepLambda10(data as LoginDetails, state, response as LoginResponse)()
            is LoginAction.FacebookVerifyAction -> OauthLoginStepLambda11(data as LoginDetails, state, response as LoginResponse)()
            is LoginAction.MigrationAction ->
                OauthLoginStepLambda12(Resource.success(data), state, response as LoginResponse)()
            is LoginAction.LogoutAction -> OauthLoginStepLambda13(state)()
            is LoginAction.NestedLoginAction -> Unit
        }
    }

    /**
     * Reads one query parameter from the URL of the last request behind the response, i.e. after
     * any redirects OkHttp followed. For example, a final URL ending in ?code=abc gives the token
     * abc for queryParam "code". A missing parameter gives a null token, which getErrorMessage
     * then reports as an error.
     */
    protected open fun extractQueryParam(response: Response<ResponseBody>, queryParam: String): ChallengeResponse {
        val responseURL = response.raw().request.url.toString()
        val uri = Uri.parse(responseURL)
        val token: String? = uri?.getQueryParameter(queryParam)
        val challengeResponse = ChallengeResponse(token, defaultErrorMessage)
        return challengeResponse
    }

    /**
     * Returns null when the data counts as a success and an error text otherwise. A missing server
     * message falls back to defaultErrorMessage, and null data or an unmatched type always yields
     * the default text.
     */
    protected open fun getErrorMessage(data: Any?): String? {
        when (data) {
            is ChallengeResponse -> {
                // A ChallengeResponse fails only when its token is null. A present token falls
                // through to the final return null.
                if (data.userTriggeredItemPositions == null) {
                    return if (data.errorMessage != null) {
                        data.errorMessage
                    } else defaultErrorMessage
                }
            }
            is StatusResponse -> {
                // A StatusResponse fails whenever isSuccessful() is false, using its
                // errorMessage() or else the default.
                if (!data.isSuccessful()) {
                    return data.errorMessage()
                        ?: defaultErrorMessage
                }
            }
            is ErrorResponse -> {
                // An ErrorResponse passes only when isSuccessful() is true and redirectUrl() is
                // non-empty. For example, true with an empty URL, or a null flag, still returns an
                // error text.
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
                // Returns in both cases instead of falling through: the error text when
                // isSuccessful() is false, otherwise null.
                return if (!data.isSuccessful()) {
                    if (data.errorMessage() != null) {
                        data.errorMessage()
                    } else defaultErrorMessage
                } else null
            }
            is ResultResponse -> if (!data.isSuccess) {
                // ResultResponse and LoginOTPVerificationResponse both read the isSuccess property
                // and message field rather than accessor functions.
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
                // Also reached for null data, so getErrorMessage(null) is the default text, not
                // null.
                return defaultErrorMessage
            }
        }
        return null
    }

    /**
     * Returns at once; the work runs in the launched coroutine. Success callbacks go through
     * runOnMain, but onActionStart and onActionFailed are called directly on the IO dispatcher
     * thread, so their implementations must not assume the main thread.
     */
    open fun oauthLoginStep(loginActionRequest: LoginAction) {
        // An exception that escapes the launched coroutine (a network failure, a missing redirect)
        // is reported once, as the action's failure.
        val exceptionHandler: CoroutineContext =
            OauthLoginStepExceptionHandler(CoroutineExceptionHandler, this, loginActionRequest)
        // A null scope drops the action silently. The IO dispatcher is added to the handler's
        // context, so network calls and body checks run off the main thread, while onActionStart,
        // onActionSuccess and onActionFailed each switch to the main thread through runOnMain.
        getCoroutineScope()?.let {
            it.launch(exceptionHandler + Dispatchers.IO) {
                when (loginActionRequest) {
                    is LoginAction.LogoutAction -> {
                        // Each branch starts by telling the action's listener through
                        // onActionStart, then makes one repository call and logs it.
                        onActionStart(loginActionRequest)
                        val response = fetcher.signOut()
                        // logOauth gets the raw response before the body is checked, so it also
                        // runs for responses that end in failure.
                        logOauth(response, OauthLoginType.Logout, false)
                        val body = response.body()
                        // A null result from body() fails with the default message, and oauthEnabled is
                        // then left untouched.
                        if (body == null) {
                            onActionFailed(loginActionRequest, getDefaultErrorMessage())
                            return@launch
                        }
                        // The flag is saved only when status equals "failed". A null oauthEnabled,
                        // or any other status, leaves the preference as it was.
                        if (body.status == getStatusString(false)) {
                            body.oauthEnabled?.let {
                                (LoginKit.provider.getPreferences() as OauthPreferences).setOauthEnabled(it)
                            }
                        }
                        // Checked after the flag is saved, so a failing answer still updates it.
                        val errorMessage = getErrorMessage(body)
                        if (errorMessage != null) {
                            onActionFailed(loginActionRequest, errorMessage)
                            return@launch
                        }
                        runOnMain {
                            // Logout passes null as data and the body as response; the
                            // LogoutAction case of onActionSuccess reads neither.
                            onActionSuccess(loginActionRequest, null, body)
                        }
                    }

                    is LoginAction.MigrationAction -> {
                        onActionStart(loginActionRequest)
                        // submitConsent's body must pass the error check before its redirectUrl is
                        // followed by fetchToken under the TokenMigration type.
                        val response = fetcher.submitConsent()
                        logOauth(response, OauthLoginType.TokenMigration, false)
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
                        val fetchTokenResponse = fetchToken(
                            locationType = OauthLoginType.TokenMigration,
                            url = body.redirectUrl!!,
                        )
                        // Unlike the other redirect branches, migration also needs a non-null
                        // accessToken. A success without one fails with fetchToken's message, and
                        // onActionFailed shows a null message as the default text.
                        if (fetchTokenResponse.status == Resource.Status.SUCCESS &&
                            fetchTokenResponse.data?.accessToken != null
                        ) {
                            runOnMain {
                                onActionSuccess(loginActionRequest, fetchTokenResponse.data, body)
                            }
                        } else {
                            onActionFailed(loginActionRequest, fetchTokenResponse.message)
                        }
                    }

                    is LoginAction.FacebookVerifyAction -> {
                        onActionStart(loginActionRequest)
                        // Links the Facebook data to the account named by hash, with the Google
                        // slot passed as null; GoogleVerifyAction does the reverse.
                        val response = fetcher.linkSocialAccount(
                            loginActionRequest.hash,
                            loginActionRequest.facebookAuthData,
                            null,
                        )
                        logOauth(response, OauthLoginType.FacebookVerifyAccount, false)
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
                                locationType = OauthLoginType.FacebookVerifyAccount,
                                url = body.redirectUrl!!,
                            )
                            // A failure at any of fetchToken's calls is reported with that call's
                            // message.
                            if (fetchTokenResponse.status != Resource.Status.SUCCESS) {
                                onActionFailed(loginActionRequest, fetchTokenResponse.message)
                                return@launch
                            }
                            val loginDetails = fetchTokenResponse.data
                            // A success without details falls out of this if and ends in the
                            // default failure below.
                            if (loginDetails != null) {
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        // Reached for a null body and for a token success whose data is null.
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.GoogleVerifyAction -> {
                        onActionStart(loginActionRequest)
                        // Same redirect flow as the Facebook branch, with the Facebook slot null
                        // and the Google data filled in.
                        val response = fetcher.linkSocialAccount(
                            loginActionRequest.hash,
                            null,
                            loginActionRequest.googleAuthData,
                        )
                        logOauth(response, OauthLoginType.GoogleVerifyAccount, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.VerifyOtpLinkAction -> {
                        onActionStart(loginActionRequest)
                        // Verifies the emailed OTP for the account named by hash, then follows the
                        // redirect like the social logins, under EmailVerifyAccountVerifyOtp.
                        val response =
                            fetcher.verifyOtpLink(loginActionRequest.hash, loginActionRequest.token)
                        logOauth(response, OauthLoginType.EmailVerifyAccountVerifyOtp, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        // Covers a null body and a token success with no details, as in the other
                        // redirect branches.
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.SendLoginLinkAction -> {
                        onActionStart(loginActionRequest)
                        // A send step: no redirect is followed, and the body itself becomes both
                        // data and response.
                        val response =
                            fetcher.sendLoginLink(loginActionRequest.hash)
                        logOauth(response, OauthLoginType.EmailVerifyAccountSendOtp, false)
                        val body = response.body()
                        if (body == null) {
                            onActionFailed(loginActionRequest, getDefaultErrorMessage())
                            return@launch
                        }
                        // Send steps test isSuccess instead of comparing status with "failed"
                        // before saving the flag.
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
                        runOnMain {
                            onActionSuccess(loginActionRequest, body, body)
                        }
                    }

                    is LoginAction.CreateUserAction -> {
                        onActionStart(loginActionRequest)
                        // Creating a user follows the redirect in its body and hands the resulting
                        // details and that body to onActionSuccess.
                        val response =
                            fetcher.createUser(loginActionRequest.createUserRequest)
                        logOauth(response, OauthLoginType.CreateUser, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.SendOtpAction -> {
                        onActionStart(loginActionRequest)
                        // Another send step. Its body reaches the SendOtpAction callback as a
                        // SendOtpResponse.
                        val response =
                            fetcher.requestPhoneOtp(loginActionRequest.sendOTPRequest)
                        logOauth(response, OauthLoginType.GetPhoneOtp, false)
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
                        runOnMain {
                            onActionSuccess(loginActionRequest, body, body)
                        }
                    }

                    is LoginAction.NestedLoginAction -> {
                        // Starts the wrapped action's listener here. The re-run of oauthLoginStep
                        // below calls onActionStart for the same action once more, so on the OAuth
                        // path that listener's start hook runs twice.
                        onActionStart(loginActionRequest.loginActionRequest)
                        // fetchLoginChallenge runs inside this coroutine. The wrapped action then
                        // runs in a new coroutine launched from the same scope.
                        val loginChallengeResponse = fetchLoginChallenge()
                        // Runs the wrapped action only once the challenge step has succeeded
                        when (loginChallengeResponse.status) {
                            // Other statuses end the action without any result callback.
                            Resource.Status.SUCCESS -> oauthLoginStep(loginActionRequest.loginActionRequest)
                            Resource.Status.ERROR -> onActionFailed(
                                loginActionRequest.loginActionRequest,
                                loginChallengeResponse.message,
                            )
                            else -> Unit
                        }
                    }

                    is LoginAction.FacebookAuthAction -> {
                        onActionStart(loginActionRequest)
                        // Facebook and Google logins post the provider data, then follow the
                        // returned redirect with fetchToken under their own login type.
                        val response =
                            fetcher.loginWithFacebook(loginActionRequest.facebookAuthData)
                        logOauth(response, OauthLoginType.FacebookLogin, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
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
                        logOauth(response, OauthLoginType.GoogleLogin, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.SignUpAction -> {
                        onActionStart(loginActionRequest)
                        // Sign-up is handled as a send step: its body goes straight to the
                        // listener and no redirect is followed here.
                        val response = fetcher.signUp(loginActionRequest.signUpData)
                        logOauth(response, OauthLoginType.EmailSignup, false)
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
                        runOnMain {
                            onActionSuccess(loginActionRequest, body, body)
                        }
                    }

                    is LoginAction.LoginSuccess -> {
                        onActionStart(loginActionRequest)
                        // verifyLoginData's answer is followed like a social login, under
                        // EmailLoginWithOtp.
                        val response = fetcher.verifyLoginData(loginActionRequest.loginData)
                        logOauth(response, OauthLoginType.EmailLoginWithOtp, false)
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
                                runOnMain {
                                    onActionSuccess(loginActionRequest, loginDetails, body)
                                }
                                return@launch
                            }
                        }
                        onActionFailed(loginActionRequest, getDefaultErrorMessage())
                    }

                    is LoginAction.OtpAction -> {
                        onActionStart(loginActionRequest)
                        // resumeLogin's body reaches the OtpAction callback as an
                        // InitiateLoginResponse, after the same null, flag and error checks as the
                        // other send steps.
                        val otpResponse = fetcher.resumeLogin(loginActionRequest.otpData)
                        logOauth(otpResponse, OauthLoginType.GetEmailOtp, false)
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
                        runOnMain {
                            onActionSuccess(loginActionRequest, body, body)
                        }
                    }

                }
            }
        }
    }

    /**
     * Calls the action's start hook on the main thread. Actions with their own callback get
     * onStart; the rest call onLoginStart with a source, e.g. SendLoginLinkAction gives
     * EMAIL_LOGIN. LoginSuccess and NestedLoginAction match no case and start nothing here.
     */
    protected open suspend fun onActionStart(loginActionRequest: LoginAction) {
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
                is LoginAction.LogoutAction -> {
                    loginActionRequest.logoutUserCallback.onStart()
                }
                is LoginAction.MigrationAction -> {
                    loginActionRequest.migrationCallback.onStart()
                }
                is LoginAction.GoogleVerifyAction, is LoginAction.FacebookVerifyAction -> {
                    // Both verify actions report the OTP source.
                    onLoginStart(LoginSource.OTP)
                }
                is LoginAction.CreateUserAction -> {
                    loginActionRequest.callback.onStart()
                }
                is LoginAction.VerifyOtpLinkAction -> {
                    loginActionRequest.callback.onStart()
                }
                else -> Unit
            }
        }
    }

    /**
     * Switches to Dispatchers.Main and suspends until block returns, so the steps inside a branch
     * stay in order.
     */
    protected open suspend fun runOnMain(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }
    /**
     * Reports a failed network call to onLoginError directly, on whatever thread calls it.
     */
    internal open fun reportNetworkFailure(loginSource: LoginSource, msg: String?) {
        // Only an empty message is replaced: "" becomes the default text, while null is passed
        // through unchanged as the FailureResponse message.
        val msg = if (msg != null && msg.isEmpty()) defaultErrorMessage else msg
        onLoginError(
            loginSource,
            FailureResponse(FailureReason.NETWORK_CALL_FAILURE, null, msg, null)
        )
    }
}
