package app.kit.login.helper.callback

import app.kit.login.model.InitiateLoginResponse
import app.login.core.model.LoginFailure
import app.kit.login.model.SendOtpResponse
import com.zomato.loginkit.model.LoginOTPVerificationResponse

// Told how a login step went; onStart comes first, on the main thread.

interface BaseLoginCallback {
    fun onStart()

    fun onError(message: String?)

    /** A failed step: [errorDesc] the text to show, [error] the server's own message (may be empty). */
    fun onError(errorDesc: String?, error: String?) = onError(errorDesc)
}

interface InitiateLoginCallback : BaseLoginCallback {
    fun onResponse(response: InitiateLoginResponse)

    fun onFailure(failure: LoginFailure) = onError(failure.errorDesc, failure.error)
}

interface SendOtpCallback : BaseLoginCallback {
    fun onResponse(response: SendOtpResponse)
}

interface OtpVerificationCallback : BaseLoginCallback {
    fun onResponse(response: LoginOTPVerificationResponse)

    /** A refused step (e.g. a wrong code): its message and the message's id. */
    fun onLoginError(message: String, messageUuid: String) = onError(message)
}
